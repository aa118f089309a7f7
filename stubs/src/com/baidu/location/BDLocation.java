package com.baidu.location;

import java.util.Locale;

/**
 * Stand-in for the Baidu Location SDK's BDLocation: a fix in degrees, with an address made from
 * its coordinates.
 */
public class BDLocation {

	private final double latitude;

	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return "纬度" + (int) latitude + "°经度" + (int) longitude + "°"
				+ String.format(Locale.US, "%.4f,%.4f", latitude, longitude);
	}
}
