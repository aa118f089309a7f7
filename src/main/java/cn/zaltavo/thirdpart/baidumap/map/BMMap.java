/*
 * A map view that reads three gesture flags from its layout attributes, hides the built-in zoom
 * buttons and starts at zoom level 14. registerListeners passes one MapEventListener to the
 * map-view, touch and status-change hooks, so that map events reach a MapStatusCallback. On pause
 * it hides any popup overlays, empties the overlay list and hides the view before the base pause
 * runs. On resume it shows the view again after the base resume.
 */
package cn.zaltavo.thirdpart.baidumap.map;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import cn.zaltavo.Attrs;
import cn.zaltavo.thirdpart.baidumap.map.callback.MapStatusCallback;
import cn.zaltavo.thirdpart.baidumap.map.listener.MapEventListener;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PopupOverlay;

import java.util.List;

public class BMMap extends MapView {

	public BMMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources.Theme theme = context.getTheme();
		// Any flag the layout omits falls back to false, so all three gestures stay off unless
		// they are set.
		TypedArray typedArray = theme.obtainStyledAttributes(attrs, Attrs.BMMap, 0, 0);

		setBuiltInZoomControls(false);
		// attribute indices: 0 double-click zoom, 1 overlooking gestures, 2 rotation gestures
		setDoubleClickZooming(typedArray.getBoolean(0, false));
		MapController mapController = getController();
		mapController.setOverlookingGesturesEnabled(typedArray.getBoolean(1,
				false));
		mapController.setRotationGesturesEnabled(typedArray.getBoolean(2,
				false));
		// The typed array is recycled once the three flags are read, so it must not be used after
		// this line.
		typedArray.recycle();
		mapController.setZoom(14);
	}

	/**
	 * One listener object serves all three registrations; the map manager is needed only for the
	 * map-view listener.
	 */
	public final void registerListeners(BMapManager mapManager,
			MapStatusCallback callback) {
		MapEventListener listener = new MapEventListener(callback, this);
		
		regMapViewListener(mapManager, listener);
		regMapTouchListner(listener);
		regMapStatusChangeListener(listener);
	}

	@Override
	public void onPause() {
		List<Overlay> overlays = getOverlays();
		for (Overlay overlay : overlays) {
			if (overlay instanceof PopupOverlay) {
				((PopupOverlay) overlay).hidePop();
			}
		}
		// Popups are hidden first, because this loop cannot reach them once the list is cleared;
		// refresh then redraws the map without overlays.
		overlays.clear();
		refresh();
		setVisibility(View.INVISIBLE);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		setVisibility(View.VISIBLE);
	}
}
