/*
 * Balloon map for the nearby screen. Each loadNearby sends the map centre, the visible latitude
 * and longitude spans, and the parent's balloon filter to a GetBalloonsOnMapTask. The result
 * rebuilds or clears the balloon overlay, and the map is redrawn in every case.
 */
package cn.zaltavo.map.nearby.content;

import android.os.Bundle;

import cn.zaltavo.map.nearby.AbstractMapFragment;
import cn.zaltavo.profile.LookAroundFragment;
import cn.zaltavo.middle.balloon.bean.BalloonBriefBean;
import cn.zaltavo.overlay.BalloonOverlay;
import cn.zaltavo.balloon.task.GetBalloonsOnMapTask;
import cn.zaltavo.balloon.task.MapOutcome;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 查看热闹查看气球地图界面
 */
public final class NearbyBalloonMapFragment extends AbstractMapFragment {
    /**
     * BalloonOverlay
     */
    private BalloonOverlay balloonOverlay;

    /**
     * The no-data form delegates with a null balloon array.
     */
    private void getBalloonsOnMapCallback(final MapOutcome outcome) {
        getBalloonsOnMapCallback(outcome, null);
    }

    private void getBalloonsOnMapCallback(final MapOutcome outcome, final BalloonBriefBean[] balloons) {
        switch (outcome) {
            case OK:
                // Replaces the overlay's items with the returned balloons.
                balloonOverlay.rebuildItems(balloons);
                break;
            case EMPTY:
                // EMPTY clears the overlay, then falls through to the shared break; RETRY leaves
                // the current balloons in place and issues no new request.
                balloonOverlay.removeAll();
            case RETRY:
                // 什么也不做
            default:
                break;
        }
        // Runs for every outcome, so changes made above become visible.
        mapView.refresh();
    }

    /*
     * (non-Javadoc)
     *
     * @see cn.zaltavo.map.nearby.AbstractMapFragment#initViews()
     */
    @Override
    public final void initViews() {
        super.initViews();
        // The balloon overlay is added after the location overlay and circles from
        // super.initViews.
        this.balloonOverlay = new BalloonOverlay(mapView, this);
        mapView.getOverlays().add(balloonOverlay);
    }

    @Override
    protected final void loadNearby(final GeoPoint location) {
        // The spans make the query cover the visible area, not just a point.
        new GetBalloonsOnMapTask(this, getActivity()).execute(location,
                mapView.getLatitudeSpan(), mapView.getLongitudeSpan(),
                ((LookAroundFragment) getFragmentManager().
                        findFragmentByTag(LookAroundFragment.class.getSimpleName())).getBalloonFilter());
    }

    /* 
     * (non-Javadoc)
     * @see cn.zaltavo.map.nearby.AbstractLocationFragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageName = "看热闹-气球地图";
    }
}
