package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's Graphic: a geometry with its style, under an id of its own.
 */
public class Graphic {

	private static long lastId;

	private final long id = ++lastId;

	private final Geometry geometry;

	private final Symbol symbol;

	public Graphic(Geometry geometry, Symbol symbol) {
		this.geometry = geometry;
		this.symbol = symbol;
	}

	public long getID() {
		return id;
	}
}
