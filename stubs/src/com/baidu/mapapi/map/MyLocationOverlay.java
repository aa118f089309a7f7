package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's MyLocationOverlay: holds the user's location shown on the map.
 */
public class MyLocationOverlay extends Overlay {

	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}
}
