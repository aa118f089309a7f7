/*
 * Carries the name, type, center point and radius of a circle; CircleService.putCircle encodes it
 * and expects a PutCircleResult. Each field has only a setter, so any field never set keeps its
 * Java default: null for the objects and 0 for radius.
 */
package cn.zaltavo.backend.circle.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.CircleType;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PutCircleRemoteRequest extends RemoteRequest {
    private GeoPoint center;
    private String name;
    private int radius;
    private CircleType type;

    public final void setRadius(int radius) {
        this.radius = radius;
    }

    public final void setType(CircleType type) {
        this.type = type;
    }

    public final void setCenter(GeoPoint center) {
        this.center = center;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
