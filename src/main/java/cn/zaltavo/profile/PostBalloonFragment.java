/*
 * Lets the user start a balloon post by tapping a speak, want or have image, which creates a
 * PostBalloonRequest of that type and opens BalloonEditActivity for a result. When that activity
 * returns OK, the edited request replaces the local one. The container then swaps to a map centred
 * on the request's location, with a balloon marker and a popup of its content. Otherwise the type
 * picker is shown again. The container addViewFlipper, mapView and request are shared across these
 * callbacks, and onPause and onResume tear down and rebuild the container.
 */
package cn.zaltavo.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.balloon.BalloonEditActivity;
import cn.zaltavo.base.BaseFragment;
import cn.zaltavo.common.datatype.BalloonType;
import cn.zaltavo.middle.balloon.request.PostBalloonRequest;
import cn.zaltavo.thirdpart.baidumap.overlay.BalloonOverlay;
import cn.zaltavo.util.SmileyUtil;
import cn.zaltavo.util.ViewUtil;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

public class PostBalloonFragment extends BaseFragment {
    /**
     * Created fresh on each type tap and replaced by the one returned from the editor.
     */
    private PostBalloonRequest request;
    private FrameLayout addViewFlipper;
    private MapView mapView;
    private PopupOverlay popupOverlay;

    /**
     * Adds the type-picker layout to the container without removing anything already there.
     */
    private void inflateViewFlipper() {
        addViewFlipper.addView(ViewUtil.inflateFragmentLayout(this, R.layout.layout_balloon_post_viewflipper));
    }

    @Override
    protected final void initHelper() {
        super.initHelper();
        helper.getCleanLayout(R.id.header_left);
        helper.addSettingButton();
    }

    @Override
    protected final void initViews() {
        addViewFlipper = (FrameLayout) ViewUtil.findFragmentView(this, R.id.post_balloon_layout_background);
        ViewUtil.findFragmentClickView(this, R.id.post_balloon_speak_image, this);
        ViewUtil.findFragmentClickView(this, R.id.post_balloon_want_image, this);
        ViewUtil.findFragmentClickView(this, R.id.post_balloon_have_image, this);
    }

    @Override
    protected final void onAfterInit() {
        // Shows the picker once setup is done; onResume adds it again only if the container is
        // empty.
        inflateViewFlipper();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageName = "发气球-主框架";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Android delivers this result before onResume and after onPause has cleared the
        // container. Either branch therefore leaves one child, and onResume does not add the
        // picker again.
        switch (requestCode){
            case 1:
                if(resultCode==Activity.RESULT_OK) {
                    // Reads back the request under the same POST_BALLOON key used when launching
                    // the editor.
                    request = data.getParcelableExtra("POST_BALLOON");
                    addViewFlipper.addView(ViewUtil.inflateFragmentLayout(this, R.layout.map_view));
                    mapView = (MapView) getView().findViewById(R.id.map_map);
                    // The map view is resumed here directly, since onResume below does not touch
                    // it.
                    mapView.onResume();
                    mapView.getController().animateTo(request.getLocation());
                    BalloonOverlay overlay = new BalloonOverlay(mapView, request.getBalloonType());
                    overlay.setPoint(request.getLocation());
                    View popView = ViewUtil.inflateFragmentLayout(this, R.layout.pop_view);
                    ((TextView) popView.findViewById(R.id.pop_name_text)).setVisibility(View.GONE);
                    ((TextView) popView.findViewById(R.id.pop_content_text)).setText(SmileyUtil.replaceSmileys(request.getContent()));
                    popupOverlay = new PopupOverlay(mapView, null);
                    // The marker's intrinsic height is passed as the popup's offset from the
                    // balloon's point.
                    popupOverlay.showPopup(popView, request.getLocation(), (int) (overlay.getItem(0).getMarker().getIntrinsicHeight()));
                }else{
                    inflateViewFlipper();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A new request is made per tap; the default case clears it again and returns, so only the
        // three images launch the editor.
        request = new PostBalloonRequest();
        switch (v.getId()) {
            case R.id.post_balloon_speak_image:
                request.setBalloonType(BalloonType.SPEAK);
                break;
            case R.id.post_balloon_want_image:
                request.setBalloonType(BalloonType.WANT);
                break;
            case R.id.post_balloon_have_image:
                request.setBalloonType(BalloonType.HAVE);
                break;
            default:
                request = null;
                return;
        }
        // Request code 1 is the only one onActivityResult handles.
        startActivityForResult(new Intent(getActivity(), BalloonEditActivity.class).putExtra("POST_BALLOON", request), 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.balloon_post, container, false);
    }

    @Override
    public void onPause() {
        // The map is paused, destroyed and nulled, so a later pause without a new map skips this
        // block.
        if (mapView != null) {
            mapView.onPause();
            mapView.destroy();
            mapView = null;
        }
        // Clearing the container means a posted map is not kept; onResume or the next result adds
        // fresh content.
        addViewFlipper.removeAllViews();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an empty container gets the picker, so content added by onActivityResult before
        // this resume is not covered by it.
        if (addViewFlipper.getChildCount() == 0) {
            inflateViewFlipper();
        }
    }
}
