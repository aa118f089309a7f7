/*
 * Receiver for map taps, zoom changes, load completion and finished moves.
 */
package cn.zaltavo.thirdpart.baidumap.map.callback;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface MapStatusCallback {

	void onMapClick(GeoPoint geoPoint);

	void onZoomChanged(float newZoom);

	void onMapLoaded();
	
	void onMoveFinished();

}
