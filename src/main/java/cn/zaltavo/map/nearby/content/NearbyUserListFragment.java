/*
 * User list for the nearby screen. Every setKeyword call starts a GetUsersInListTask with the
 * parent's location, its user filter and the keyword cursor. Results arrive through
 * getUsersInListCallback, which fills or clears the adapter and always ends the refresh indicator.
 * Paging passes the place id of the last shown row as the cursor.
 */
package cn.zaltavo.map.nearby.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zaltavo.R;
import cn.zaltavo.adapter.nearby.list.UserListAdapter;
import cn.zaltavo.map.nearby.PullListFragment;
import cn.zaltavo.profile.LookAroundFragment;
import cn.zaltavo.fragmentactivity.user.UserProfileActivity;
import cn.zaltavo.middle.nearby.bean.NearbyPlace;
import cn.zaltavo.task.user.FetchTaskOutcome;
import cn.zaltavo.task.user.GetUsersInListTask;
import cn.zaltavo.util.ViewUtil;

/**
 * 查看热闹用户列表界面
 */
public final class NearbyUserListFragment extends PullListFragment<NearbyPlace> {
    private void loadUsers(String lastPlaceId) {
        // The parent fragment is looked up twice by the same tag, once for the location and once
        // for the user filter.
        new GetUsersInListTask(this, getActivity()).execute(((LookAroundFragment) getFragmentManager()
                .findFragmentByTag(LookAroundFragment.class.getSimpleName())).getLocation(),
                ((LookAroundFragment) getFragmentManager().findFragmentByTag(LookAroundFragment.class.getSimpleName())).getUserFilter(), lastPlaceId);
    }

    /**
     * 获取列表呼叫返回(无数据)
     *
     * @param outcome 结果
     */
    private void getUsersInListCallback(final FetchTaskOutcome outcome) {
        // The no-data form delegates with a null user array.
        getUsersInListCallback(outcome, null);
    }

    /**
     * 获取列表呼叫返回
     *
     * @param outcome 结果
     * @param users   user列表
     */
    private void getUsersInListCallback(final FetchTaskOutcome outcome, final NearbyPlace[] users) {
        switch (outcome) {
            case OK:
                // A fresh load (cursor null) clears old rows so results replace them, while paging
                // appends: for example, 15 shown plus 15 more gives 30.
                if (!filtered) {
                    adapter.clear();
                }
                for (NearbyPlace user : users) {
                    adapter.add(user);
                }
                // 服务器连接成功，列表至少有一个Item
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
                loadUsers(keyword);
                break;
            default:
                // 其他情况不处理
                break;
        }
        // Runs for every outcome, including RETRY, even though another request has just been
        // started.
        onRefreshDone();
    }

    /**
     * 设置关键字并加载用户
     */
    @Override
    public final void setKeyword(final String keyword) {
        // super updates keyword and filtered before the request is sent.
        super.setKeyword(keyword);
        loadUsers(keyword);
    }

    /*
     * (non-Javadoc)
     * 
     * @see cn.zaltavo.map.nearby.PullListFragment#initViews()
     */
    @Override
    public final void initViews() {
        super.initViews();
        // adapter stays null until this runs.
        this.adapter = new UserListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public final void loadOlder() {
        // The cursor is the last row's place id; an empty list passes null, which means a full
        // reload.
        setKeyword(!adapter.isEmpty() ? adapter.getItem(adapter.getCount() - 1).getPlaceId() : null);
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
        pageName = "看热闹-用户列表";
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
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        // Click positions count one leading row, so position 1 maps to adapter item 0; the extra
        // uses the user id, not the place id used for paging.
        intent.putExtra("USER_ID", adapter.getItem(position - 1).getUserId());
        startActivity(intent);
    }
}
