/*
 * A map overlay that holds at most one balloon marker, with its picture chosen by BalloonType. The
 * constructor adds the overlay to the map view's overlay list, so creating it is enough to show
 * it. setPoint then creates the single item or moves it, and clear removes it; each refreshes the
 * map afterwards.
 */
package cn.zaltavo.thirdpart.baidumap.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.zaltavo.common.datatype.BalloonType;
import cn.zaltavo.util.MapDrawableFactory;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class BalloonOverlay extends ItemizedOverlay<OverlayItem> {

	private final MapView mapView;

	public BalloonOverlay(MapView mapView, BalloonType balloonType) {
		super(getBalloonDrawable(balloonType), mapView);
		Context context = mapView.getContext();
		this.mapView = mapView;

		this.mapView.getOverlays().add(this);
	}

	/**
	 * Maps WANT to red, HAVE to blue and SPEAK to green; any other value leaves the drawable null.
	 */
	private static Drawable getBalloonDrawable(BalloonType balloonType) {
		Drawable balloonDrawable = null;
		switch (balloonType) {
		case WANT:
			balloonDrawable = MapDrawableFactory.getRedBalloon();
			break;
		case HAVE:
			balloonDrawable = MapDrawableFactory.getBlueBalloon();
			break;
		case SPEAK:
			balloonDrawable = MapDrawableFactory.getGreenBalloon();
			break;
		}
		return balloonDrawable;
	}

	public final void setPoint(GeoPoint geoPoint) {
		// Only item 0 is ever used, so repeated calls move one balloon and never add a second.
		if (size() == 0) {
			addItem(new OverlayItem(geoPoint, null, null));
		} else {
			OverlayItem overlayItem = getItem(0);
			overlayItem.setGeoPoint(geoPoint);
			updateItem(overlayItem);
		}
		mapView.refresh();
	}

	public final void clear() {
		if (size() > 0) {
			removeItem(getItem(0));
		}
		mapView.refresh();
	}

}
