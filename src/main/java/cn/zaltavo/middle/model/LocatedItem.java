/*
 * Abstract base with mutable id, text and a Baidu map GeoPoint location, all null until assigned.
 */
package cn.zaltavo.middle.model;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class LocatedItem {
	public String id;
	public GeoPoint location;
	public String text;
}
