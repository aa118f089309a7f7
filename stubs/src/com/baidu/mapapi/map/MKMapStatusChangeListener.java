package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's MKMapStatusChangeListener: zoom changes.
 */
public interface MKMapStatusChangeListener {

	void onMapStatusChange(MKMapStatus status);
}
