package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's MKDrivingRouteResult: a driving route search result, which the app ignores.
 */
public class MKDrivingRouteResult {
}
