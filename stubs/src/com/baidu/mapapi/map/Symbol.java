package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's Symbol: the colour, fill status and line width of a graphic.
 */
public class Symbol {

	private Color color;

	private int status;

	private int width;

	public void setSurface(Color color, int status, int width) {
		this.color = color;
		this.status = status;
		this.width = width;
	}

	public class Color {

		public int red;

		public int green;

		public int blue;

		public int alpha;
	}
}
