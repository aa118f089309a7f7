/*
 * Receiver for a located point together with its address text.
 */
package cn.zaltavo.thirdpart.location.callback;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface LocationCallback {

	void onLocation(GeoPoint point, String address);

}
