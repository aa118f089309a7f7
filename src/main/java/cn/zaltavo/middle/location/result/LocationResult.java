/*
 * Immutable pairing of a LocationStatus with one LocationPoint, stored as given.
 */
package cn.zaltavo.middle.location.result;

import cn.zaltavo.middle.location.point.LocationPoint;

public final class LocationResult {
    public final LocationStatus status;
    public final LocationPoint point;

    public LocationResult(LocationStatus status, LocationPoint point) {
        this.status = status;
        this.point = point;
    }
}
