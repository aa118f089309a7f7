package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's MapView: a plain ViewGroup with a linear projection around its
 * centre, so the app's map code runs without the SDK. At zoom z, 256 pixels span 360 / 2^z
 * degrees; an unlaid view counts as 480x800. Shown popups are its children.
 */
public class MapView extends ViewGroup {

	private final List<Overlay> overlays = new ArrayList<Overlay>();

	private final MapController controller = new MapController(this);

	final Handler handler = new Handler(Looper.getMainLooper());

	GeoPoint center;

	float zoom = 12;

	MKMapViewListener viewListener;

	MKMapStatusChangeListener statusListener;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final List<Overlay> getOverlays() {
		return overlays;
	}

	public final MapController getController() {
		return controller;
	}

	public void refresh() {
		requestLayout();
		invalidate();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
	}

	public void setBuiltInZoomControls(boolean enabled) {
	}

	public void setDoubleClickZooming(boolean enabled) {
	}

	/**
	 * Until the map is moved, the centre is the point of the zaltavo.location property.
	 */
	public GeoPoint getMapCenter() {
		if (center == null) {
			String[] point = System.getProperty("zaltavo.location", "39.9087,116.3975").split(",");
			center = new GeoPoint((int) (Double.parseDouble(point[0].trim()) * 1E6),
					(int) (Double.parseDouble(point[1].trim()) * 1E6));
		}
		return center;
	}

	public int getLatitudeSpan() {
		return span(height());
	}

	public int getLongitudeSpan() {
		return span(width());
	}

	public Projection getProjection() {
		return (x, y) -> new GeoPoint(
				getMapCenter().getLatitudeE6() + (int) ((long) (height() / 2 - y) * getLatitudeSpan() / height()),
				getMapCenter().getLongitudeE6() + (int) ((long) (x - width() / 2) * getLongitudeSpan() / width()));
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		viewListener = listener;
		handler.post(listener::onMapLoadFinish);
	}

	public void regMapTouchListner(MKMapTouchListener listener) {
	}

	public void regMapStatusChangeListener(MKMapStatusChangeListener listener) {
		statusListener = listener;
	}

	int width() {
		return getWidth() > 0 ? getWidth() : 480;
	}

	int height() {
		return getHeight() > 0 ? getHeight() : 800;
	}

	/**
	 * At least 5000 microdegrees, so the overlays' cell sizes are never zero.
	 */
	private int span(int pixels) {
		return Math.max(5000, (int) (360E6 / Math.pow(2, zoom) * pixels / 256));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Each popup sits centred above its point, raised by its offset.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			PopupParams params = (PopupParams) getChildAt(i).getLayoutParams();
			int w = getChildAt(i).getMeasuredWidth(), h = getChildAt(i).getMeasuredHeight();
			int x = width() / 2 + (int) ((long) (params.point.getLongitudeE6() - getMapCenter().getLongitudeE6())
					* width() / getLongitudeSpan()) - w / 2;
			int y = height() / 2 - (int) ((long) (params.point.getLatitudeE6() - getMapCenter().getLatitudeE6())
					* height() / getLatitudeSpan()) - params.offset - h;
			getChildAt(i).layout(x, y, x + w, y + h);
		}
	}

	static final class PopupParams extends ViewGroup.LayoutParams {

		final GeoPoint point;

		final int offset;

		PopupParams(GeoPoint point, int offset) {
			super(WRAP_CONTENT, WRAP_CONTENT);
			this.point = point;
			this.offset = offset;
		}
	}
}
