/*
 * Shows where an existing balloon sits on a Baidu map, with its marker and a popup holding its
 * title. onCreate reads the detail bean and address text from the launching intent and inflates
 * the popup view before setting the layout. initViews builds the map controller and marker
 * overlay, and initData uses them to center the map, place the marker and show the popup. The
 * location button starts device locating, and each fix moves the map to the device position. The
 * MapView's pause and resume follow the activity lifecycle.
 */
package cn.zaltavo.activity.balloon;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.LocationActivity;
import cn.zaltavo.middle.balloon.bean.BalloonDetailOtherBean;
import cn.zaltavo.middle.balloon.bean.BalloonDetailSelfBean;
import cn.zaltavo.thirdpart.baidumap.overlay.BalloonOverlay;
import cn.zaltavo.util.SmileyUtil;
import cn.zaltavo.util.ViewUtil;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class BalloonPlaceActivity extends LocationActivity implements PopupClickListener {

    private MapView mapView;
    private MapController mapController;

    private BalloonDetailSelfBean detailBean;

    private String address;
    private BalloonOverlay markerOverlay;
    private View popupView;

    @Override
    protected final void initHandler() {
        // A BalloonDetailOtherBean marks someone else's balloon; the same test in initData decides
        // whether the name line shows.
        clickHandler.setTitle(detailBean instanceof BalloonDetailOtherBean ? "TA的气球" : "我的气球");
        clickHandler.showBackButton();
        clickHandler.hideView(R.id.header_right);
    }

    @Override
    public final void onLocation(GeoPoint point, String address) {
        super.onLocation(point, address);
        // Only moves the map; the zoom set in initData stays.
        mapController.animateTo(point);
    }

    @Override
    protected final void initViews() {
        mapView = (MapView) findViewById(R.id.balloon_place_map_map);
        mapController = mapView.getController();

        TextView textView = (TextView) findViewById(R.id.balloon_place_address_text);
        textView.setText(address);

        ViewUtil.findAndBindClick(this, R.id.balloon_place_location_button, this);

        // The overlay's marker style follows the balloon type from the detail bean.
        markerOverlay = new BalloonOverlay(mapView, detailBean.getType());
    }

    @Override
    protected final void initData() {
        super.initData();
        mapController.animateTo(detailBean.getLocation());
        // Centering and zoom target the balloon itself, before any device location fix.
        mapController.setZoom(14.0F);
        markerOverlay.setPoint(detailBean.getLocation());

        if (detailBean instanceof BalloonDetailOtherBean) {
            ((TextView) popupView.findViewById(R.id.pop_name_text)).setText(((BalloonDetailOtherBean) detailBean).getContent());
        }
        else {
            ((TextView) popupView.findViewById(R.id.pop_name_text)).setVisibility(View.GONE);
        }
        ((TextView) popupView.findViewById(R.id.pop_content_text)).setText(SmileyUtil.replaceSmileys(detailBean.getTitle()));

        PopupOverlay popup = new PopupOverlay(mapView, this);
        // The popup is anchored at the balloon location and offset by the marker drawable's
        // intrinsic height, so it sits above the marker placed just before.
        popup.showPopup(popupView, detailBean.getLocation(), markerOverlay.getItem(0).getMarker().getIntrinsicHeight());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        case R.id.balloon_place_location_button:
            startLocating();
            break;
        }
    }

    @Override
    public void onClickedPopup(int index) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailBean = getIntent().getParcelableExtra("BALLOON_DETAIL");
        address = getIntent().getStringExtra("BALLOON_ADDRESS");
        // Inflated here because initData fills and shows this view.
        popupView = ViewUtil.inflateLayout(this, R.layout.pop_view);

        pageName = "气球详情-位置";
        setContentView(R.layout.balloon_place);
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity, and in onResume it is resumed after it.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
}
