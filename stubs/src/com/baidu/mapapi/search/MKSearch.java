package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu Map SDK's MKSearch, over the table of places in places.txt beside it
 * (city, place, latitude, longitude; each city is also a place of its own at its centre). Answers
 * come later on the main looper: a reverse geocode names the city of the place nearest the point,
 * with the rest of the address made from the point's coordinates; a place search finds the city's
 * places whose name holds the key, or nothing (a null result).
 */
public class MKSearch {

	private static final List<Place> PLACES = read();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * Nearest by the flat distance, a longitude degree counting cos(latitude) of a latitude degree.
	 */
	public int reverseGeocode(GeoPoint point) {
		double latitude = point.getLatitudeE6() / 1E6, longitude = point.getLongitudeE6() / 1E6;
		double scale = Math.cos(Math.toRadians(latitude)), best = Double.MAX_VALUE;
		final MKAddrInfo info = new MKAddrInfo();
		for (Place place : PLACES) {
			double north = place.point.getLatitudeE6() / 1E6 - latitude;
			double east = (place.point.getLongitudeE6() / 1E6 - longitude) * scale;
			double distance = north * north + east * east;
			if (distance < best) {
				best = distance;
				info.addressComponents.city = place.city;
			}
		}
		info.addressComponents.province = "纬度" + (int) latitude + "°经度" + (int) longitude + "°";
		info.addressComponents.district = String.format(Locale.US, "%.4f,%.4f", latitude, longitude);
		info.strAddr = info.addressComponents.province + info.addressComponents.city
				+ info.addressComponents.district;
		handler.post(() -> listener.onGetAddrResult(info, 0));
		return 0;
	}

	public int poiSearchInCity(String city, String key) {
		MKPoiResult found = new MKPoiResult();
		for (Place place : PLACES) {
			if (place.city.equals(city) && place.name.contains(key)) {
				MKPoiInfo poi = new MKPoiInfo();
				poi.pt = place.point;
				found.pois.add(poi);
			}
		}
		final MKPoiResult result = found.pois.isEmpty() ? null : found;
		handler.post(() -> listener.onGetPoiResult(result, 0, result == null ? 100 : 0));
		return 0;
	}

	private static List<Place> read() {
		List<Place> places = new ArrayList<Place>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				MKSearch.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null;) {
				String[] columns = line.split("\t");
				places.add(new Place(columns[0], columns[1], new GeoPoint(
						(int) Math.round(Double.parseDouble(columns[2]) * 1E6),
						(int) Math.round(Double.parseDouble(columns[3]) * 1E6))));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return places;
	}

	private static final class Place {

		final String city;

		final String name;

		final GeoPoint point;

		Place(String city, String name, GeoPoint point) {
			this.city = city;
			this.name = name;
			this.point = point;
		}
	}
}
