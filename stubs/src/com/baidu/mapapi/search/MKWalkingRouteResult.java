package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's MKWalkingRouteResult: a walking route search result, which the app ignores.
 */
public class MKWalkingRouteResult {
}
