/*
 * Lists the balloons a user has posted. Every setKeyword call starts a GetBalloonsOfUserPostedTask
 * with userId, the start id and location, and the callback overloads apply the outcome to the
 * adapter.
 */
package cn.zaltavo.userballoon.tab;

import android.os.Bundle;

import cn.zaltavo.R;
import cn.zaltavo.userballoon.list.UserBalloonListFragment;
import cn.zaltavo.middle.balloon.bean.BalloonSortableBean;
import cn.zaltavo.balloon.task.GetBalloonsOfUserPostedTask;
import cn.zaltavo.balloon.task.PostedListOutcome;
import cn.zaltavo.util.ViewUtil;

public final class PostedBalloonsFragment extends UserBalloonListFragment {
    private void loadBalloons(String startId) {
        GetBalloonsOfUserPostedTask task = new GetBalloonsOfUserPostedTask(this, getActivity());
        task.execute(userId, startId, location);
    }

    private void getBalloonsOfUserPostedCallback(PostedListOutcome outcome) {
        // Outcomes without data pass a null array, which only the OK branch would iterate.
        getBalloonsOfUserPostedCallback(outcome, null);
    }

    private void getBalloonsOfUserPostedCallback(PostedListOutcome outcome, BalloonSortableBean[] response) {
        switch (outcome) {
            case OK:
                // No start id means a fresh first page, so the old rows go; with one, the older
                // rows are appended after the current last item.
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
                // Repeats the same request with the current keyword.
                loadBalloons(keyword);
                break;
        }
        listView.setEmptyView(ViewUtil.inflateFragmentLayout(this, R.layout.layout_emply_list));
        // Runs for every outcome, including RETRY, so the pull indicator always stops.
        updateRefreshTime();
    }

    @Override
    protected final void initHelper() {
        // A null userId, meaning no USER_ID argument, selects the first title.
        helper.setTitle(userId == null ? "我的气球" : "TA的气球");
        helper.showBackButton();
        helper.setRightView(R.id.header_right);
    }

    @Override
    public final void setKeyword(String keyword) {
        super.setKeyword(keyword);
        loadBalloons(keyword);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageName = "圈圈窝-我的气球/TA的气球";
    }
}
