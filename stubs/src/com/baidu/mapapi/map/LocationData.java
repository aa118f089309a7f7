package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's LocationData: a location in degrees.
 */
public class LocationData {

	public double latitude;

	public double longitude;
}
