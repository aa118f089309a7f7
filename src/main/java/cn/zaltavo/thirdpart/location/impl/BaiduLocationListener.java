/*
 * Adapts the location SDK's listener to a LocationCallback. Each received location is converted to
 * a GeoPoint through CommonUtil and passed on together with its address string.
 */
package cn.zaltavo.thirdpart.location.impl;

import cn.zaltavo.thirdpart.location.callback.LocationCallback;
import cn.zaltavo.util.CommonUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class BaiduLocationListener implements BDLocationListener {

	private final LocationCallback callback;

	public BaiduLocationListener(LocationCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		callback.onLocation(CommonUtil.toGeoPoint(location),
				location.getAddrStr());
	}

}
