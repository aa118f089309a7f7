package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu Map SDK's MapController: moves and zooms the MapView stand-in at once and
 * then reports it on the main looper, as the SDK does when an animation ends (zoom 3 to 19).
 */
public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.refresh();
		mapView.handler.post(() -> {
			if (mapView.viewListener != null) {
				mapView.viewListener.onMapMoveFinish();
			}
		});
	}

	public void setZoom(float zoom) {
		mapView.zoom = Math.max(3, Math.min(19, zoom));
		mapView.refresh();
		final MKMapStatus status = new MKMapStatus();
		status.zoom = mapView.zoom;
		mapView.handler.post(() -> {
			if (mapView.statusListener != null) {
				mapView.statusListener.onMapStatusChange(status);
			}
		});
	}

	/**
	 * Picks the zoom at which both spans (microdegrees) fit in the view.
	 */
	public void zoomToSpan(int latitudeSpan, int longitudeSpan) {
		double fit = Math.min(360E6 * mapView.height() / 256 / latitudeSpan,
				360E6 * mapView.width() / 256 / longitudeSpan);
		setZoom((float) (Math.log(fit) / Math.log(2)));
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
	}

	public void setRotationGesturesEnabled(boolean enabled) {
	}
}
