package cn.zaltavo;

/**
 * Styleable attribute arrays read by the app's custom views.
 */
public final class Attrs {

	/** Boolean attrs of BMMap: 0 double-click zoom, 1 overlooking gestures, 2 rotation gestures. */
	public static final int[] BMMap = R.styleable.BMMap;
}
