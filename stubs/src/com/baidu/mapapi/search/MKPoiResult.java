package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's MKPoiResult: the places a search found.
 */
public class MKPoiResult {

	final List<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public MKPoiInfo getPoi(int index) {
		return pois.get(index);
	}
}
