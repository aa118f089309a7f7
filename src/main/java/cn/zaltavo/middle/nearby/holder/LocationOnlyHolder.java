/*
 * Mutable box with one public GeoPoint field, null until assigned.
 */
package cn.zaltavo.middle.nearby.holder;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class LocationOnlyHolder {
	
	public GeoPoint location;
	
}
