package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu Map SDK's Projection: turns a pixel of the map view into a point.
 */
public interface Projection {

	GeoPoint fromPixels(int x, int y);
}
