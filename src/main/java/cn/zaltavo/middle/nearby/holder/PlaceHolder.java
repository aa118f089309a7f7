/*
 * Mutable holder for a GeoPoint, a GenderFilter and a boundary string, each null until set.
 */
package cn.zaltavo.middle.nearby.holder;

import cn.zaltavo.common.datatype.GenderFilter;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class PlaceHolder {
	
	public GeoPoint location;
	public GenderFilter type;
	public String boundary;
	
}
