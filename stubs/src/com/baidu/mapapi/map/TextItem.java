package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu Map SDK's TextItem: a text shown at a point.
 */
public class TextItem {

	public Symbol.Color fontColor;

	public int fontSize;

	public String text;

	public GeoPoint pt;
}
