/*
 * Map screen that loads nearby content for whatever the visible map centre is. Map load, each
 * finished pan and refresh all go through loadData to loadNearby(mapView.getMapCenter()), which
 * subclasses implement. initViews must run before any callback, because it sets mapView,
 * mapController and locationOverlay. The zoom is kept at 12 or above.
 */
package cn.zaltavo.map.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaltavo.R;
import cn.zaltavo.application.ZaltaVoApplication;
import cn.zaltavo.profile.LookAroundFragment;
import cn.zaltavo.middle.circle.bean.Circle;
import cn.zaltavo.thirdpart.baidumap.map.BMMap;
import cn.zaltavo.thirdpart.baidumap.map.callback.MapStatusCallback;
import cn.zaltavo.thirdpart.baidumap.overlay.CircleDrawer;
import cn.zaltavo.util.CommonUtil;
import cn.zaltavo.util.ViewUtil;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 抽象高级MapFragment
 */
abstract public class AbstractMapFragment extends AbstractLocationFragment implements MapStatusCallback {
    /**
     * BMMap
     */
    protected BMMap mapView;
    /**
     * MapController
     */
    protected MapController mapController;
    /**
     * Shows the device position; created and added to the map in initViews.
     */
    private MyLocationOverlay locationOverlay;

    /**
     * 构造
     */
    protected AbstractMapFragment() {
    }

    /**
     * Map taps are ignored, and because the method is final, subclasses cannot react to them
     * either.
     */
    @Override
    public final void onMapClick(final GeoPoint location) {
    }

    /**
     * 有效画面中心变化回调
     */
    @Override
    public final void onMoveFinished() {
        // Each completed pan reloads content for the new centre.
        loadData();
    }

    /**
     * 当前缩放水平变化回调
     */
    @Override
    public final void onZoomChanged(final float level) {
        // A zoom below 12 is snapped back to 12: for example, 10.5 becomes 12.0, while exactly 12
        // is left alone.
        if (level < 12) {
            mapController.setZoom(12.0F);
        }
    }

    /**
     * 回调
     *
     * @param location 地址坐标
     * @param accuracy 精度范围
     * @param address  地址
     */
    @Override
    public final void onLocationLoaded(final GeoPoint location, final int accuracy, final String address) {
        // The accuracy is doubled before being passed, so 500 becomes 1000; accuracy 0 passes 0.
        int scale = CommonUtil.calcScale(accuracy * 2, location);
        if (scale != 0) {
            // The same scale is used for both latitude and longitude spans.
            mapController.zoomToSpan(scale, scale);
        } else {
            // A result of 0 falls back to a fixed zoom level of 14.
            mapController.setZoom(14.0F);
        }
        // This override does not call super, so no loadData happens here; content reloads come
        // from onMoveFinished and onMapLoaded instead.
        mapController.animateTo(location);
        // The own-position overlay is only updated for accuracy 0, the value
        // AbstractLocationFragment.onActivityCreated passes.
        if (accuracy == 0) {
            LocationData locationData = new LocationData();
            // Converts microdegree integers to degrees; for example, 39915000 becomes 39.915.
            locationData.latitude = ((double) location.getLatitudeE6()) / 1E6;
            locationData.longitude = ((double) location.getLongitudeE6()) / 1E6;
            locationOverlay.setData(locationData);
            // Redraws so the moved overlay shows.
            mapView.refresh();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see cn.zaltavo.base.BaseFragment#initViews()
     */
    @Override
    public void initViews() {
        // mapView must be found first, since the controller and overlays below come from it; this
        // fragment is registered as its MapStatusCallback.
        this.mapView = (BMMap) ViewUtil.findFragmentView(this, R.id.map_map);
        mapView.registerListeners(
                ((ZaltaVoApplication) getActivity().getApplication()).getMapManager(), this);
        this.mapController = mapView.getController();
        this.locationOverlay = new MyLocationOverlay(mapView);
        // The location overlay is added before the circles and before any overlay a subclass adds
        // after super.initViews.
        mapView.getOverlays().add(locationOverlay);
        LookAroundFragment parent = (LookAroundFragment) getFragmentManager()
                .findFragmentByTag(LookAroundFragment.class.getSimpleName());
        // Draws every circle held by the LookAroundFragment registered under its simple class
        // name.
        for (Circle cirle : parent.getCircles()) {
            CircleDrawer.drawCircle(mapView, cirle, true);
        }
    }

    /**
     * 加载附近范围的内容
     *
     * @param location 当前地图中心
     */
    abstract protected void loadNearby(GeoPoint location);

    /**
     * 位置服务加载完毕回调
     */
    @Override
    public final void onMapLoaded() {
        loadData();
    }

    @Override
    protected final void loadData() {
        // Always queries around the current map centre, not the last reported location.
        loadNearby(mapView.getMapCenter());
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater
     * , android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.map_view, container, false);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        // The map is paused before the fragment and resumed after it, so the two orders mirror
        // each other.
        mapView.onPause();
        super.onPause();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
}
