/*
 * Two static helpers: a distance between two GeoPoints rounded to 10 metres, computed with
 * Location.distanceBetween, and a dotted version comparison against AppConfig.getVersion().
 */
package cn.zaltavo.middle.util;

import android.location.Location;

import cn.zaltavo.common.config.AppConfig;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class GeoUtil {

    public static int distanceMeters(GeoPoint p1, GeoPoint p2) {
        float[] result = new float[1];
        // GeoPoint stores microdegrees, so each coordinate is divided by 1E6 to get degrees.
        Location.distanceBetween(p1.getLatitudeE6() / 1E6, p1.getLongitudeE6() / 1E6, p2.getLatitudeE6() / 1E6, p2.getLongitudeE6() / 1E6, result);
        // Example: 1234.5 m becomes 123.45, rounds to 123 and gives 1230; 1235 m becomes 123.5 and
        // gives 1240.
        return Math.round(result[0] / 10) * 10;// 四舍五入到10米
    }

    /**
     * @return 当前版本低于latestVer时返回true，即需要升级
     */
    public static boolean isVersionOlder(String latestVer) {
        boolean check = false;
        // Appending ".0" pads a two-part version to three parts, so "1.2" becomes "1.2.0". Parts
        // past the third are ignored, and each compared part must parse as an integer or
        // Integer.valueOf throws NumberFormatException.
        String[] currents = AppConfig.getVersion().concat(".0").split("\\.");
        String[] lates = latestVer.concat(".0").split("\\.");
        // Stops at the first differing part: current 1.2.3 against 1.10 gives 2 < 10, so the
        // result is true. Equal versions fall through and return false.
        for (int i = 0; i < 3; i++) {
            int current = Integer.valueOf(currents[i]);
            int latest = Integer.valueOf(lates[i]);
            if (current < latest) {
                check = true;
                break;
            }
            if (current > latest) {
                break;
            }
        }
        return check;
    }

}
