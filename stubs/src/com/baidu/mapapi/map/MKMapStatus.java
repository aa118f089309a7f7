package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's MKMapStatus: the zoom level after a change.
 */
public class MKMapStatus {

	public float zoom;
}
