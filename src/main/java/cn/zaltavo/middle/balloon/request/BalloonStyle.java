/*
 * Plain holder for a BalloonFilter type, integer width and height, and a GeoPoint location.
 */
package cn.zaltavo.middle.balloon.request;

import cn.zaltavo.common.datatype.BalloonFilter;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class BalloonStyle {
    public BalloonFilter type;
    public int width;
    public int height;
    public GeoPoint location;
}
