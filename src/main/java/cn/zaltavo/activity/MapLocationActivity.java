/*
 * Base for map screens that combine the current location, map taps, city and place search, and a
 * list of circles. Taps, finished map moves, the first POI hit and successful city lookups all
 * reverse-geocode a point through PoiSearch, and the resulting city is written into the city field
 * that later searches read. The search and circle panels each slide with an expand and shrink
 * WidthAnimation pair; accept flips a panel's collapsed flag, and each animation's
 * ViewAnimationListener is given this activity and that panel. Subclasses fill circleAdapter,
 * react to onCircleSelected and implement getCityCallback.
 */
package cn.zaltavo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.application.ZaltaVoApplication;
import cn.zaltavo.callback.ListItemClickListener;
import cn.zaltavo.callback.ViewGroupConsumer;
import cn.zaltavo.custom.animation.ExpandMode;
import cn.zaltavo.custom.animation.WidthAnimation;
import cn.zaltavo.anim.ViewAnimationListener;
import cn.zaltavo.middle.circle.bean.Circle;
import cn.zaltavo.middle.location.point.LocationPoint;
import cn.zaltavo.task.city.CityTaskStatus;
import cn.zaltavo.task.city.GetCityTask;
import cn.zaltavo.thirdpart.baidumap.map.BMMap;
import cn.zaltavo.thirdpart.baidumap.map.callback.MapStatusCallback;
import cn.zaltavo.thirdpart.baidumap.overlay.CircleDrawer;
import cn.zaltavo.thirdpart.baidumap.search.PoiSearch;
import cn.zaltavo.thirdpart.baidumap.search.callback.SearchCallback;
import cn.zaltavo.util.CommonUtil;
import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.ToastUtil;
import cn.zaltavo.util.ViewUtil;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class MapLocationActivity extends LocationActivity implements ListItemClickListener, ViewGroupConsumer, SearchCallback, MapStatusCallback {

    private LinearLayout searchLayout;

    private EditText cityEdit, placeEdit;

    public LinearLayout circleLayout;

    private ListView circleList;
    public CircleAdapter circleAdapter;

    private WidthAnimation expandSearchAnim, shrinkSearchAnim;
    private WidthAnimation expandCircleAnim, shrinkCircleAnim;

    /**
     * Both flags start true, so the first tap on either icon plays the expand animation; only
     * accept changes them.
     */
    private boolean searchCollapsed = true;
    private boolean circleCollapsed = true;

    private PoiSearch geocoder;

    private MapController mapController;
    private MyLocationOverlay locationOverlay;

    private String currentCity;

    protected BMMap mapView;

    protected TextView addressText;

    /**
     * Does nothing when the panel is already collapsed. Clearing the place text means a later
     * search with a blank place falls back to a city lookup.
     */
    private void collapseSearch() {
        if (!this.searchCollapsed) {
            this.searchLayout.startAnimation(this.shrinkSearchAnim);

            this.placeEdit.getText().clear();
        }
    }

    private void collapseCircleList() {
        if (!this.circleCollapsed) {
            this.circleLayout.startAnimation(this.shrinkCircleAnim);
        }
    }

    private void searchCity() {
        // The city text is trimmed; a RETRY status in getCityCallback calls this again with the
        // field's current text.
        new GetCityTask(this, this).execute(this.cityEdit.getText().toString().trim());
    }

    /**
     * Panels are matched by identity, and any other view group is ignored. The flag is toggled
     * rather than set, so one completed animation must report exactly once to keep the flag in
     * step with the panel.
     */
    @Override
    public final void accept(ViewGroup view) {
        if (view == this.searchLayout) {
            this.searchCollapsed = !this.searchCollapsed;
        }
        if (view == this.circleLayout) {
            this.circleCollapsed = !this.circleCollapsed;
        }
    }

    @Override
    public void onAddressResult(MKAddrInfo info) {
        // Each reverse-geocode result replaces the city field, so later city and POI searches use
        // the city of the last geocoded point.
        this.currentCity = info.addressComponents.city;
        this.cityEdit.setText(this.currentCity);
    }

    @Override
    public void onPause() {
        // The map view is paused before the superclass chain stops the location client and ends
        // the page statistics.
        this.mapView.onPause();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.mapView.onResume();
    }

    @Override
    public final void onPoiResult(MKPoiResult result) {
        // Only the first POI is used: the map animates there and reverse-geocodes it as if it had
        // been tapped. A null result shows a toast that quotes the trimmed city and place.
        if (result != null) {
            this.mapController.animateTo(result.getPoi(0).pt);
            this.onMapClick(result.getPoi(0).pt);

            this.placeEdit.setText(null);
            this.collapseSearch();
        } else {
            ToastUtil.showShortToast(this, "没有在“" + this.cityEdit.getText().toString().trim() + "”城市中搜索到“" + this.placeEdit.getText().toString().trim() + "”");
        }
    }

    @Override
    public final void onZoomChanged(float zoom) {

    }

    @Override
    public void onMapClick(GeoPoint point) {
        this.geocoder.reverseGeocode(point);
    }

    @Override
    public final void onLocation(GeoPoint geoPoint, String city) {
        // The superclass stops the location client, so this fix is the last one until
        // startLocating runs again.
        super.onLocation(geoPoint, city);

        this.mapController.animateTo(geoPoint);
        LocationData data = new LocationData();
        // GeoPoint holds micro-degrees, for example 39915000 / 1E6 = 39.915 degrees.
        data.latitude = geoPoint.getLatitudeE6() / 1E6;
        data.longitude = geoPoint.getLongitudeE6() / 1E6;
        this.locationOverlay.setData(data);
        // Redraws the map so the location overlay shows its new position.
        this.mapView.refresh();
    }

    /**
     * Each circle is drawn on the map view; an empty array draws nothing, and a null array throws
     * NullPointerException.
     */
    protected final void addCircleMarkers(Circle[] circles) {
        for (Circle circle : circles) {
            CircleDrawer.drawCircle(this.mapView, circle, true);
        }
    }

    @Override
    protected void initViews() {
        this.mapView = (BMMap) this.findViewById(R.id.map_location_map_map);
        // This activity is passed as the map's listener, together with the application's map
        // manager.
        this.mapView.registerListeners(((ZaltaVoApplication) this.getApplication()).getMapManager(), this);
        this.mapController = this.mapView.getController();

        // The overlay is added to the map only once here; onLocation later updates only its data.
        this.locationOverlay = new MyLocationOverlay(this.mapView);

        this.mapView.getOverlays().add(this.locationOverlay);

        this.addressText = (TextView) this.findViewById(R.id.map_location_address_text);

        ViewUtil.findAndBindClick(this, R.id.map_location_location_button, this);

        this.searchLayout = (LinearLayout) this.findViewById(R.id.map_location_search_layout);

        ViewUtil.findAndBindClick(this, R.id.map_location_search_image, this);

        this.cityEdit = (EditText) this.findViewById(R.id.map_location_search_city_edit);

        this.placeEdit = (EditText) this.findViewById(R.id.map_location_search_place_edit);

        ViewUtil.findAndBindClick(this, R.id.map_location_search_button, this);

        this.circleLayout = (LinearLayout) this.findViewById(R.id.map_location_circle_layout);

        ViewUtil.findAndBindClick(this, R.id.map_location_circle_image, this);

        this.circleList = (ListView) this.findViewById(R.id.map_location_circle_list);

        // The adapter is public, so subclasses can add the circles it lists.
        this.circleList.setAdapter(this.circleAdapter = new CircleAdapter(this));
        this.circleList.setOnItemClickListener(this);

        // Both panels slide over the same 200dp width converted to pixels, and each animation gets
        // its own listener tied to its panel.
        this.expandSearchAnim = new WidthAnimation(this.searchLayout, CommonUtil.dpToPx(this, 200), ExpandMode.EXPAND, new ViewAnimationListener(this, this.searchLayout));
        this.shrinkSearchAnim = new WidthAnimation(this.searchLayout, CommonUtil.dpToPx(this, 200), ExpandMode.SHRINK, new ViewAnimationListener(this, this.searchLayout));

        this.expandCircleAnim = new WidthAnimation(this.circleLayout, CommonUtil.dpToPx(this, 200), ExpandMode.EXPAND, new ViewAnimationListener(this, this.circleLayout));
        this.shrinkCircleAnim = new WidthAnimation(this.circleLayout, CommonUtil.dpToPx(this, 200), ExpandMode.SHRINK, new ViewAnimationListener(this, this.circleLayout));
    }

    @Override
    public void onMapLoaded() {
        // Locating starts only after the map reports it has loaded, so the first fix animates a
        // ready map.
        this.startLocating();
    }

    @Override
    public final void onMoveFinished() {
        // After the map is panned, the new centre is geocoded and both panels close.
        this.geocoder.reverseGeocode(this.mapView.getMapCenter());

        this.collapseSearch();

        this.collapseCircleList();
    }

    protected abstract void onCircleSelected();

    protected abstract void getCityCallback(CityTaskStatus result);

    /**
     * OK moves the map to the found point and geocodes it. EMPTY shows a toast with the trimmed
     * city. RETRY runs the lookup again, and other statuses do nothing.
     */
    protected void getCityCallback(CityTaskStatus result, LocationPoint data) {
        switch (result) {
            case OK:
                this.mapController.animateTo(data.point);
                this.onMapClick(data.point);
                break;
            case EMPTY:
                ToastUtil.showShortToast(this, "没有找到“" + this.cityEdit.getText().toString().trim() + "”城市");
                break;
            case RETRY:
                this.searchCity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The header bar sees every click first; ids not listed below are left to it.
        super.onClick(view);

        switch (view.getId()) {
            // 定位按钮
            case R.id.map_location_location_button:
                this.startLocating();
                break;
            // 地图搜索图标
            case R.id.map_location_search_image:
                // The flag still shows the state before this tap, because it changes only when
                // accept is called.
                this.searchLayout.startAnimation(this.searchCollapsed ? this.expandSearchAnim : this.shrinkSearchAnim);
                break;
            // 搜索按钮
            case R.id.map_location_search_button:
                // With a blank place the city alone is looked up; otherwise the place is searched
                // within the typed city.
                if (InputValidator.isBlank(this.placeEdit.getText())) {
                    // 根据城市搜索
                    this.searchCity();
                } else {
                    // 根据地点和城市进行搜索
                    this.geocoder.searchPoi(this.cityEdit.getText().toString().trim(), this.placeEdit.getText().toString().trim());
                }
                break;
            // 圈子图标
            case R.id.map_location_circle_image:
                this.circleLayout.startAnimation(this.circleCollapsed ? this.expandCircleAnim : this.shrinkCircleAnim);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.geocoder = new PoiSearch(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Circle circle = this.circleAdapter.getItem(position);
        // The span comes from the diameter, so a radius of 500 gives calcScale an input of 1000,
        // and that value is used for both the latitude and longitude spans.
        int scale = CommonUtil.calcScale(circle.radius * 2, circle.center);
        this.mapView.getController().zoomToSpan(scale, scale);
        this.mapView.getController().animateTo(circle.center);

        this.onCircleSelected();

        this.collapseCircleList();
    }
}
