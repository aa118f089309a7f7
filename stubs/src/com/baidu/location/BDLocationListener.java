package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's BDLocationListener: hears each fix.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
