package cn.zaltavo.middle.system.message;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 地点信息
 */
public final class PlaceInfo {

    /**
     * 坐标
     */
    public GeoPoint location;

}
