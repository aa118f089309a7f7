package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Location SDK's LocationClient. start() and requestLocation() post one fix
 * to the main looper for every registered listener, at the point of the zaltavo.location property
 * ("lat,lon" in degrees, read at each fix). A fix that arrives after stop() is dropped.
 */
public final class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		postFix();
	}

	public void stop() {
		started = false;
	}

	public int requestLocation() {
		postFix();
		return 0;
	}

	private void postFix() {
		handler.post(() -> {
			if (started) {
				String[] point = System.getProperty("zaltavo.location", "39.9087,116.3975").split(",");
				BDLocation fix = new BDLocation(Double.parseDouble(point[0].trim()),
						Double.parseDouble(point[1].trim()));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(fix);
				}
			}
		});
	}
}
