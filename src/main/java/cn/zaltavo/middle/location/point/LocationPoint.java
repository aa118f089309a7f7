/*
 * Keeps a backend location's id as name and converts its degrees into GeoPoint microdegrees. For
 * example, latitude 31.5 becomes 31500000, and the int cast drops any remaining fraction.
 */
package cn.zaltavo.middle.location.point;

import cn.zaltavo.backend.gift.Location;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class LocationPoint {
    public final GeoPoint point;
    private final String name;

    public LocationPoint(Location location) {
        name = location.getId();
        point = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
    }
}
