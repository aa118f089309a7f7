/*
 * Lists balloons a user has replied to, mirroring the posted list: setKeyword runs a
 * GetBalloonsOfUserRepliedTask for userId, the start id and location, and the callback overloads
 * turn its outcome into adapter changes.
 */
package cn.zaltavo.userballoon.tab;

import android.os.Bundle;

import cn.zaltavo.R;
import cn.zaltavo.userballoon.list.UserBalloonListFragment;
import cn.zaltavo.middle.balloon.bean.BalloonSortableBean;
import cn.zaltavo.balloon.task.GetBalloonsOfUserRepliedTask;
import cn.zaltavo.balloon.task.RepliedListOutcome;
import cn.zaltavo.util.ViewUtil;

public final class RepliedBalloonsFragment extends UserBalloonListFragment {
    private void loadBalloons(String startId) {
        GetBalloonsOfUserRepliedTask task = new GetBalloonsOfUserRepliedTask(this, getActivity());
        task.execute(userId, startId, location);
    }

    private void getBalloonsOfUserRepliedCallback(RepliedListOutcome outcome) {
        // Outcomes without data arrive with a null array; EMPTY and RETRY never read it.
        getBalloonsOfUserRepliedCallback(outcome, null);
    }

    private void getBalloonsOfUserRepliedCallback(RepliedListOutcome outcome, BalloonSortableBean[] response) {
        switch (outcome) {
            case OK:
                // Without a start id the list is rebuilt; with one, the new page is added below
                // the existing rows.
                if (!hasKeyword) {
                    adapter.clear();
                }
                for (BalloonSortableBean balloonSortableBean : response) {
                    adapter.add(balloonSortableBean);
                }
                break;
            case EMPTY:
                if (!hasKeyword) {
                    adapter.clear();
                }
                break;
            case RETRY:
                // RETRY reissues the load with the same start id.
                loadBalloons(keyword);
                break;
        }
        // The empty view is attached after every outcome, before the refresh indicator is stopped.
        listView.setEmptyView(ViewUtil.inflateFragmentLayout(this, R.layout.layout_emply_list));
        updateRefreshTime();
    }

    @Override
    protected final void initHelper() {
        helper.setTitle(userId == null ? "我的回复" : "TA的回复");
        helper.showBackButton();
        helper.setRightView(R.id.header_right);
    }

    @Override
    public final void setKeyword(String keyword) {
        super.setKeyword(keyword);
        // Every keyword change, including the null passed from location fixes, onRefresh and
        // onStart, triggers a new load.
        loadBalloons(keyword);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageName = "圈圈窝-我的回复/TA的回复";
    }
}
