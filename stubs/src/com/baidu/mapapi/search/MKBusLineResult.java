package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's MKBusLineResult: a bus line search result, which the app ignores.
 */
public class MKBusLineResult {
}
