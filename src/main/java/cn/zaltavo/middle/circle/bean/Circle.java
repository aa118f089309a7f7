/*
 * Joins a circle's Region (id, name, center, radius) with its CircleSettings (type, address) into
 * one immutable object. The constructor reads each value once, and both arguments must be
 * non-null.
 */
package cn.zaltavo.middle.circle.bean;

import cn.zaltavo.backend.model.CircleSettings;
import cn.zaltavo.backend.model.Region;
import cn.zaltavo.common.datatype.CircleType;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * A circle: its region joined with its settings.
 */
public final class Circle {
    public final String id, name, address;
    public final CircleType type;
    public final GeoPoint center;
    public final int radius;

    public Circle(Region region, CircleSettings settings) {
        id = region.getId();
        name = region.getName();
        center = region.getCenter();
        radius = region.getRadius();
        type = settings.getType();
        address = settings.getLocation();
    }
}
