package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's ItemizedOverlay: holds marker items. An item added without a
 * marker gets the overlay's default one.
 */
public class ItemizedOverlay<T extends OverlayItem> extends Overlay {

	private final Drawable defaultMarker;

	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(OverlayItem item) {
		if (item.getMarker() == null) {
			item.setMarker(defaultMarker);
		}
		items.add(item);
	}

	/**
	 * Null when there is no item at the index.
	 */
	public OverlayItem getItem(int index) {
		return index < items.size() ? items.get(index) : null;
	}

	public int size() {
		return items.size();
	}

	public void removeItem(OverlayItem item) {
		items.remove(item);
	}

	/**
	 * Items are held by reference, so a changed item is already up to date.
	 */
	public void updateItem(OverlayItem item) {
	}

	public void removeAll() {
		items.clear();
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
