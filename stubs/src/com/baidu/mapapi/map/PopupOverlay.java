package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu Map SDK's PopupOverlay: shows one view as a child of the map above a
 * point; a click on it calls the listener with index 0. It adds itself to the map's overlays.
 */
public class PopupOverlay extends Overlay {

	private final MapView mapView;

	private final PopupClickListener listener;

	private View view;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
		mapView.getOverlays().add(this);
	}

	public void showPopup(View view, GeoPoint point, int offset) {
		hidePop();
		this.view = view;
		if (listener != null) {
			view.setOnClickListener(v -> listener.onClickedPopup(0));
		}
		mapView.addView(view, new MapView.PopupParams(point, offset));
	}

	public void hidePop() {
		if (view != null) {
			mapView.removeView(view);
			view = null;
		}
	}
}
