/*
 * Second step of posting a balloon: the user picks a spot on the map, and the request is sent with
 * pictures decoded from the edit screen's files. Each resume loads circles through GetCirclesTask,
 * and its result fills the circle bar and then starts locating. A map click sets the single point
 * in locationLayer, and selecting a circle clears it. Confirming requires that point, copies it
 * and the bitmaps into the PostBalloonRequest, and runs PostBalloonTask. On success the request
 * goes back with RESULT_OK, which BalloonEditActivity handles under request code 1; a RETRY result
 * reruns the matching task.
 */
package cn.zaltavo.activity.balloon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import cn.zaltavo.R;
import cn.zaltavo.activity.MapLocationActivity;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.middle.circle.bean.Circle;
import cn.zaltavo.middle.location.point.LocationPoint;
import cn.zaltavo.middle.balloon.request.PostBalloonRequest;
import cn.zaltavo.balloon.task.BalloonResult;
import cn.zaltavo.balloon.task.PostBalloonTask;
import cn.zaltavo.task.circle.GetCirclesResult;
import cn.zaltavo.task.circle.GetCirclesTask;
import cn.zaltavo.task.city.CityTaskStatus;
import cn.zaltavo.thirdpart.baidumap.overlay.BalloonOverlay;
import cn.zaltavo.util.ToastUtil;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class BalloonTargetActivity extends MapLocationActivity implements ViewCallback {

    private PostBalloonRequest postRequest;
    private ArrayList<String> pictureFiles;
    private BalloonOverlay locationLayer;

    private void showCircles(Circle[] circles) {
        addCircleMarkers(circles);
        if (circles.length != 0) {
            circleLayout.setVisibility(View.VISIBLE);
            // The bar background is looked up by name from the circle count; for example, three
            // circles select the drawable "bar_circle_x3" in package cn.zaltavo.
            circleLayout.setBackgroundResource(getResources().getIdentifier("bar_circle_x" + circles.length, "drawable", "cn.zaltavo"));
            circleAdapter.clear();
            for (Circle c : circles) {
                circleAdapter.add(c);
            }
        }
        // Locating starts even when no circles came back.
        startLocating();
    }

    private void getCirclesCallback(GetCirclesResult result) {
        getCirclesCallback(result, null);
    }

    private void getCirclesCallback(GetCirclesResult result, Circle[] circles) {
        // Results other than these three do nothing.
        switch (result) {
        case OK:
            showCircles(circles);
            break;
        case EMPTY:
            showCircles(new Circle[0]);
            break;
        case RETRY:
            collapseSearch();
            break;
        }
    }

    // Loads the circles
    private void collapseSearch() {
        GetCirclesTask task = new GetCirclesTask(this, this);
        task.execute((String) null);
    }

    // Posts the balloon
    private void collapseCircleList() {
        PostBalloonTask task = new PostBalloonTask(this, this);
        task.execute(postRequest);
    }

    private void postBalloonCallback(BalloonResult result) {
        // Fixed to the one action, so an OK result always returns the request and finishes.
        BalloonAction currentAction = BalloonAction.POST_BALLOON;
        // Results other than OK and RETRY do nothing.
        switch (result) {
        case OK:
            switch (currentAction) {
            case POST_BALLOON:
                // Sends the same request, now holding location and bitmaps, back to
                // BalloonEditActivity.
                setResult(Activity.RESULT_OK, new Intent().putExtra("POST_BALLOON", postRequest));
                finish();
                break;
            }
            break;
        case RETRY:
            collapseCircleList();
            break;
        }
    }

    @Override
    protected final void initHandler() {
        clickHandler.setTitle("发气球");
        clickHandler.showBackButton();
        clickHandler.setConfirmText("发送");
    }

    @Override
    public final void onSizeChanged(int length, int maxlength) {
    }

    @Override
    public final void onAddressResult(MKAddrInfo addressInfo) {
        super.onAddressResult(addressInfo);
        addressText.setText(addressInfo.strAddr);
    }

    @Override
    public final void onMapClick(GeoPoint point) {
        super.onMapClick(point);
        // Replaces the overlay's single point, which acceptView and the confirm handler read as
        // item 0.
        locationLayer.setPoint(point);
    }

    @Override
    public final boolean acceptView(View view) {
        // Only the full confirm check (a null view) requires a point; any other view passes.
        if (view == null && locationLayer.getItem(0) == null) {
            ToastUtil.showLongMessage(this, "还没有确定气球位置");
        }
        else {
            return true;
        }
        return false;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        locationLayer = new BalloonOverlay(mapView, postRequest.getBalloonType());
    }

    @Override
    protected final void onCircleSelected() {
        // Choosing a circle drops any tapped point, so a new map tap is needed before confirm will
        // pass.
        locationLayer.clear();
    }

    @Override
    protected void getCityCallback(CityTaskStatus result) {
        // Forwards to the two-argument form with a null location.
        getCityCallback(result, null);
    }

    @Override
    protected void getCityCallback(CityTaskStatus result, LocationPoint location) {
        super.getCityCallback(result, location);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        case -2147483645: // header right button
            if (acceptView(null)) {
                postRequest.setLocation(locationLayer.getItem(0).getPoint());

                // Each file is decoded in full, in the order it was picked; an empty list gives an
                // empty array.
                Bitmap[] bitmaps = new Bitmap[pictureFiles.size()];
                for (int i = 0; i < pictureFiles.size(); i++) {
                    bitmaps[i] = BitmapFactory.decodeFile(pictureFiles.get(i));
                }
                postRequest.setBitmaps(bitmaps);
                collapseCircleList();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postRequest = getIntent().getParcelableExtra("POST_BALLOON");
        pictureFiles = getIntent().getStringArrayListExtra("PICTURE_FILE_LIST");
        pageName = "发气球-定位";
        setContentView(R.layout.balloon_target);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the circles reload each time the screen
        // returns.
        collapseSearch();
    }
}
