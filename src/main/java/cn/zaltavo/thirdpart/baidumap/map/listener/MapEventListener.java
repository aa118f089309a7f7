/*
 * Adapts the map SDK's status, touch and view listener interfaces to a MapStatusCallback. Taps,
 * finished moves, load completion and status changes are forwarded, and every other event is
 * ignored. A status change is reported only as its zoom value. Load completion is held back until
 * the map's projection can convert screen points.
 */
package cn.zaltavo.thirdpart.baidumap.map.listener;

import android.graphics.Bitmap;

import cn.zaltavo.thirdpart.baidumap.map.callback.MapStatusCallback;

import com.baidu.mapapi.map.MKMapStatus;
import com.baidu.mapapi.map.MKMapStatusChangeListener;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class MapEventListener implements MKMapStatusChangeListener,
		MKMapTouchListener, MKMapViewListener {

	private final MapStatusCallback callback;

	private final MapView mapView;

	public MapEventListener(MapStatusCallback callback, MapView mapView) {
		this.callback = callback;
		this.mapView = mapView;
	}

	@Override
	public final void onClickMapPoi(MapPoi mapPoi) {
	}

	@Override
	public final void onGetCurrentMap(Bitmap b) {
	}

	@Override
	public final void onMapAnimationFinish() {
	}

	@Override
	public final void onMapClick(GeoPoint geoPoint) {
		callback.onMapClick(geoPoint);
	}

	@Override
	public final void onMapDoubleClick(GeoPoint geoPoint) {
	}

	@Override
	public final void onMapLoadFinish() {
		// 地图加载完成,这时候获取地图投影才能成功.设置正确的坐标
		while (mapView.getProjection().fromPixels(0, 0) == null) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
		callback.onMapLoaded();
	}

	@Override
	public final void onMapLongClick(GeoPoint geoPoint) {
	}

	@Override
	public final void onMapMoveFinish() {
		callback.onMoveFinished();
	}

	@Override
	public final void onMapStatusChange(MKMapStatus mapStatus) {
		// Any status change triggers this, so the same zoom can be reported more than once.
		callback.onZoomChanged(mapStatus.zoom);
	}
}
