/*
 * A map overlay that shows at most one position marker. The constructor adds it to the view's
 * overlay list, and setPoint either creates the single item or moves the existing one, then
 * refreshes the map.
 */
package cn.zaltavo.thirdpart.baidumap.overlay;

import cn.zaltavo.R;
import cn.zaltavo.util.ViewUtil;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class MarkerOverlay extends ItemizedOverlay<OverlayItem> {

	private final MapView mapView;

	public MarkerOverlay(MapView mapView) {
		super(ViewUtil.getDrawableById(R.drawable.map_position), mapView);
		this.mapView = mapView;

		this.mapView.getOverlays().add(this);
	}

	public final void setPoint(GeoPoint geoPoint) {
		if (size() == 0) {
			addItem(new OverlayItem(geoPoint, null, null));
		} else {
			OverlayItem overlayItem = getItem(0);
			overlayItem.setGeoPoint(geoPoint);
			updateItem(overlayItem);
		}
		mapView.refresh();
	}

}
