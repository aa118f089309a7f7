package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Locale;

/**
 * Stand-in for the Baidu Map SDK's MKSearch. Answers come later on the main looper: a reverse
 * geocode gives an address made from the point's coordinates; a place search finds no places.
 */
public class MKSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int reverseGeocode(GeoPoint point) {
		double latitude = point.getLatitudeE6() / 1E6, longitude = point.getLongitudeE6() / 1E6;
		final MKAddrInfo info = new MKAddrInfo();
		info.addressComponents.province = "纬度" + (int) latitude + "°";
		info.addressComponents.city = "经度" + (int) longitude + "°";
		info.addressComponents.district = String.format(Locale.US, "%.4f,%.4f", latitude, longitude);
		info.strAddr = info.addressComponents.province + info.addressComponents.city
				+ info.addressComponents.district;
		handler.post(() -> listener.onGetAddrResult(info, 0));
		return 0;
	}

	public int poiSearchInCity(String city, String key) {
		handler.post(() -> listener.onGetPoiResult(null, 0, 100));
		return 0;
	}
}
