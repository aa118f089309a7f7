package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu Map SDK's BMapManager. The app only holds it and passes it to the map and
 * search stand-ins, which need nothing from it.
 */
public class BMapManager {

	public BMapManager(Context context) {
	}
}
