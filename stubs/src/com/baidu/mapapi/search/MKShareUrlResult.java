package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's MKShareUrlResult: a share-link result, which the app ignores.
 */
public class MKShareUrlResult {
}
