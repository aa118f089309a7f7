/*
 * Balloon list for the nearby screen. Every setKeyword call starts a GetBalloonsInListTask with
 * the parent's location, its balloon filter and the keyword cursor. Results arrive through
 * getBalloonsInListCallback, which fills or clears the adapter and always ends the refresh
 * indicator. Paging passes the id of the last shown balloon as the cursor.
 */
package cn.zaltavo.map.nearby.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zaltavo.R;
import cn.zaltavo.activity.balloon.BalloonDetailActivity;
import cn.zaltavo.adapter.nearby.list.BalloonListAdapter;
import cn.zaltavo.map.nearby.PullListFragment;
import cn.zaltavo.profile.LookAroundFragment;
import cn.zaltavo.middle.balloon.bean.BalloonFullBean;
import cn.zaltavo.balloon.task.GetBalloonsInListTask;
import cn.zaltavo.balloon.task.ListOutcome;
import cn.zaltavo.util.ViewUtil;

/**
 * 查看热闹查看气球列表界面
 */
public final class NearbyBalloonListFragment extends PullListFragment<BalloonFullBean> {

    /**
     * 获取列表气球返回(无数据)
     *
     * @param outcome 结果
     */
    private void getBalloonsInListCallback(final ListOutcome outcome) {
        // The no-data form delegates with a null balloon array.
        getBalloonsInListCallback(outcome, null);
    }

    /**
     * 获取列表气球返回
     *
     * @param outcome  结果
     * @param balloons 气球列表
     */
    private void getBalloonsInListCallback(final ListOutcome outcome, final BalloonFullBean[] balloons) {
        switch (outcome) {
            case OK:
                // A fresh load (cursor null) clears old rows so results replace them, while paging
                // appends: for example, 20 shown plus 20 more gives 40.
                if (!filtered) {
                    adapter.clear();
                }
                for (BalloonFullBean balloon : balloons) {
                    adapter.add(balloon);
                }
                // 服务器连接成功
                listView.setEmptyView(null);
                break;
            case EMPTY:
                if (!filtered) {
                    adapter.clear();
                }
                // When paging, existing rows stay in the adapter and the placeholder is still set.
                listView.setEmptyView(ViewUtil.inflateFragmentLayout(this, R.layout.layout_emply_list));
                break;
            case RETRY:
                // 服务器连接失败
                loadBalloons();
                break;
            default:
                // 其他情况不处理
                break;
        }
        // Runs for every outcome, including RETRY, even though another request has just been
        // started.
        onRefreshDone();
    }

    private void loadBalloons() {
        LookAroundFragment parent = (LookAroundFragment) getFragmentManager().findFragmentByTag(LookAroundFragment.class.getSimpleName());
        // The task receives the location, the filter and the cursor, in that order.
        new GetBalloonsInListTask(this, getActivity()).execute(parent.getLocation(), parent.getBalloonFilter(), keyword);
    }

    /**
     * 设置关键字并加载气球
     */
    @Override
    public final void setKeyword(final String keyword) {
        // super updates keyword and filtered first, because loadBalloons reads the keyword field.
        super.setKeyword(keyword);
        loadBalloons();
    }

    /*
     * (non-Javadoc)
     * 
     * @see cn.zaltavo.map.nearby.PullListFragment#initViews()
     */
    @Override
    public final void initViews() {
        super.initViews();
        // adapter stays null until this runs, so callbacks before initViews would have no adapter.
        this.adapter = new BalloonListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public final void loadOlder() {
        // The next page starts after the last shown balloon's id. An empty list falls back to
        // null, which means a full reload.
        setKeyword(!adapter.isEmpty() ? adapter.getItem(adapter.getCount() - 1).id : null);
    }

    /* 
     * (non-Javadoc)
     * @see cn.zaltavo.map.nearby.AbstractLocationFragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // super has already replayed the location, and so started the first load, before the page
        // name is set.
        pageName = "看热闹-气球列表";
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Intent intent = new Intent(getActivity(), BalloonDetailActivity.class);
        // Click positions count one leading row before the adapter's items, so position 1 maps to
        // adapter item 0.
        intent.putExtra("BALLOON_ID", adapter.getItem(position - 1).id);
        // The IS_MINE extra carries the balloon's isPrivate flag.
        intent.putExtra("IS_MINE", adapter.getItem(position - 1).isPrivate);
        startActivity(intent);
    }
}
