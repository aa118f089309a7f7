/*
 * Plain holder for balloon content text, a GeoPoint location and a BalloonFilter type.
 */
package cn.zaltavo.middle.balloon.request;

import cn.zaltavo.common.datatype.BalloonFilter;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class BalloonDetail {
    public String content;
    public GeoPoint location;
    public BalloonFilter balloonType;
}
