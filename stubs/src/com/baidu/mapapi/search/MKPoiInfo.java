package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu Map SDK's MKPoiInfo: a found place's point.
 */
public class MKPoiInfo {

	public GeoPoint pt;
}
