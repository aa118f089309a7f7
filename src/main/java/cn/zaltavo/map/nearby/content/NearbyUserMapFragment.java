/*
 * User map for the nearby screen. Each loadNearby sends the map centre, the visible latitude and
 * longitude spans, and the parent's user filter to a GetUsersOnMapTask. The result rebuilds or
 * clears the user overlay, and the map is redrawn in every case.
 */
package cn.zaltavo.map.nearby.content;

import android.os.Bundle;

import cn.zaltavo.map.nearby.AbstractMapFragment;
import cn.zaltavo.profile.LookAroundFragment;
import cn.zaltavo.middle.nearby.bean.NearbyQuery;
import cn.zaltavo.overlay.UserOverlay;
import cn.zaltavo.task.user.GetUsersOnMapTask;
import cn.zaltavo.task.user.LoadTaskOutcome;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 查看热闹用户地图界面
 */
public final class NearbyUserMapFragment extends AbstractMapFragment {
    /**
     * UserOverlay
     */
    private UserOverlay userOverlay;

    /**
     * 获取地图呼叫返回(无数据)
     *
     * @param outcome 结果
     */
    private void getUsersOnMapCallback(final LoadTaskOutcome outcome) {
        // The no-data form delegates with a null result array.
        getUsersOnMapCallback(outcome, null);
    }

    /**
     * 获取地图呼叫返回
     *
     * @param outcome 结果
     * @param result  地图上用户的概要一览
     */
    private void getUsersOnMapCallback(final LoadTaskOutcome outcome, final NearbyQuery[] result) {
        switch (outcome) {
            case OK:
                // Replaces the overlay's items with the returned user summaries.
                userOverlay.rebuildItems(result);
                break;
            case EMPTY:
                // EMPTY clears the overlay, then falls through to the shared break; RETRY leaves
                // the current markers in place and issues no new request.
                userOverlay.removeAll();
            case RETRY:
            default:
                // 什么也不做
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
        this.userOverlay = new UserOverlay(mapView, this);
        // The user overlay is added after the location overlay and circles from super.initViews.
        mapView.getOverlays().add(userOverlay);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * cn.zaltavo.map.nearby.AbstractMapFragment#loadNearby(com.baidu.platform.comapi
     * .basestruct.GeoPoint)
     */
    @Override
    protected final void loadNearby(final GeoPoint location) {
        // The spans make the query cover the visible area, not just a point.
        new GetUsersOnMapTask(this, getActivity()).execute(location,
                mapView.getLatitudeSpan(), mapView.getLongitudeSpan(),
                ((LookAroundFragment) getFragmentManager().
                        findFragmentByTag(LookAroundFragment.class.getSimpleName())).getUserFilter());
    }

    /* 
     * (non-Javadoc)
     * @see cn.zaltavo.map.nearby.AbstractLocationFragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // super has already replayed the location before the page name is set.
        pageName = "看热闹-用户地图";
    }
}
