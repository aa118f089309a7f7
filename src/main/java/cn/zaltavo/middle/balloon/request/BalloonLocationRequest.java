/*
 * Extends BalloonBaseRequest's text with a GeoPoint location field.
 */
package cn.zaltavo.middle.balloon.request;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class BalloonLocationRequest extends BalloonBaseRequest {
    public GeoPoint location;
}
