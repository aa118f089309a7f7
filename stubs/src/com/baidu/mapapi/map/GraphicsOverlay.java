package com.baidu.mapapi.map;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu Map SDK's GraphicsOverlay: holds graphics by their ids.
 */
public class GraphicsOverlay extends Overlay {

	private final Map<Long, Graphic> graphics = new LinkedHashMap<Long, Graphic>();

	public GraphicsOverlay(MapView mapView) {
	}

	public long setData(Graphic graphic) {
		graphics.put(graphic.getID(), graphic);
		return graphic.getID();
	}

	public void removeGraphic(long id) {
		graphics.remove(id);
	}
}
