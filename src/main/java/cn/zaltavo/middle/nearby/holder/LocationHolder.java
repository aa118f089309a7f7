/*
 * Mutable search parameters: the ints radius and limit default to 0, and center and type default
 * to null.
 */
package cn.zaltavo.middle.nearby.holder;

import cn.zaltavo.common.datatype.GenderFilter;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class LocationHolder {
	
	public GeoPoint center;
	public int radius;
	public int limit;
	public GenderFilter type;
	
}
