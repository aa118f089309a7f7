package cn.zaltavo.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Unit conversions, and the name of the receiving method for a broadcast class.
 */
public final class CommonUtil {

	public static int dpToPx(final Context context, final int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The span in millionths of a degree that covers the given distance in meters around the
	 * center. It is measured along the latitude circle, the wider of the two, so a square of this
	 * span holds the distance both ways.
	 */
	public static int calcScale(final int meters, final GeoPoint center) {
		final double metersPerDegree = 111320 * Math.cos(Math.toRadians(center.getLatitudeE6() / 1E6));
		return (int) (meters / metersPerDegree * 1E6);
	}

	public static GeoPoint toGeoPoint(final BDLocation location) {
		return new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
	}

	/**
	 * The receiver's simple name with a lower-case first letter and without its final "r", for
	 * example "OpenLoginReceiver" gives "openLoginReceive".
	 */
	public static String toReceiveName(final String receiverName) {
		return Character.toLowerCase(receiverName.charAt(0)) + receiverName.substring(1, receiverName.length() - 1);
	}
}
