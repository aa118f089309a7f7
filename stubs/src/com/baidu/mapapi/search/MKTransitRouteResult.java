package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's MKTransitRouteResult: a transit route search result, which the app ignores.
 */
public class MKTransitRouteResult {
}
