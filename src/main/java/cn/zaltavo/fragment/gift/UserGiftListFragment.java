/*
 * Lists a user's gifts in a pull-to-refresh grid: tab 0 shows gifts received, tab 1 gifts sent. A
 * refresh and every resume load the first page with a null cursor. loadOlder passes the gift id of
 * the last item as the cursor. loadPage stores the cursor and an appending flag in fields, which
 * loadGifts and showGifts read later. A RETRY from either task reruns the same request.
 */
package cn.zaltavo.fragment.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.zaltavo.R;
import cn.zaltavo.adapter.gift.GiftsOfUserSendAdapter;
import cn.zaltavo.activity.gift.GiftDetailActivity;
import cn.zaltavo.base.BaseFragment;
import cn.zaltavo.callback.ListItemClickListener;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.middle.gift.bean.GiftsOfUserReceivedItemBean;
import cn.zaltavo.middle.gift.bean.GiftsOfUserSendItemBean;
import cn.zaltavo.task.gift.GetGiftsOfUserReceivedResult;
import cn.zaltavo.task.gift.GetGiftsOfUserReceivedTask;
import cn.zaltavo.task.gift.GetGiftsOfUserSendTask;
import cn.zaltavo.task.gift.GiftLoadResult;
import cn.zaltavo.util.ViewUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用户礼品列表页
 */
public class UserGiftListFragment extends BaseFragment implements ListItemClickListener, OnRefreshListener2<GridView> {
    /**
     * 0 selects received gifts and 1 sent gifts; any other value starts no task.
     */
    private int                      tab;
    /**
     * Null, or an id that AppConfig.isUser accepts, means the gifts shown are the current user's
     * own.
     */
    private String                   userId;

    private GiftsOfUserSendAdapter   adapter;
    private PullToRefreshGridView    listView;

    // 游标
    private String                   cursor;
    // 是否追加
    private boolean                  appending;

    /**
     * Both fields are set before loadGifts because the task and a later showGifts read the fields,
     * not this parameter. For example, loadOlder with last id "g9" sets appending true and cursor
     * "g9", while onRefresh sets appending false and cursor null.
     */
    private void loadPage(final String cursor) {
        // 有游标代表是追加
        appending = cursor != null;
        // 设置游标
        this.cursor = cursor;
        loadGifts();
    }

    /**
     * On a fresh load with null beans (EMPTY) the grid ends up empty. When appending, null beans
     * add nothing and leave the existing items in place.
     */
    private void showGifts(final GiftsOfUserSendItemBean[] beans) {
        // 清除原有数据
        if (!appending) {
            adapter.clear();
        }
        // 添加新数据
        if (beans != null) {
            for (GiftsOfUserSendItemBean b : beans) {
                adapter.add(b);
            }
        }
        // 设置空项
        listView.setEmptyView(ViewUtil.inflateFragmentLayout(this, R.layout.layout_emply_list));
        // 更新最后刷新时间
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(
                new SimpleDateFormat("H:mm", Locale.CHINA).format(new Date()));
        // 停止刷新
        listView.onRefreshComplete();
    }

    private void loadGifts() {
        // Both tasks get the user id and the current cursor, where null asks for the first page.
        switch (tab) {
            case 0:
                new GetGiftsOfUserReceivedTask(this, getActivity()).execute(userId, cursor);
                break;
            case 1:
                new GetGiftsOfUserSendTask(this, getActivity()).execute(userId, cursor);
                break;
        }
    }

    private void getGiftsOfUserReceivedCallback(GetGiftsOfUserReceivedResult result) {
        getGiftsOfUserReceivedCallback(result, null);
    }

    /**
     * OK and EMPTY both go to showGifts; EMPTY uses the result from showGifts' null-beans rule.
     * RETRY reloads with the cursor and appending flag left unchanged.
     */
    private void getGiftsOfUserReceivedCallback(GetGiftsOfUserReceivedResult result, GiftsOfUserReceivedItemBean[] beans) {
        switch (result) {
            case OK:
            case EMPTY:
                showGifts(beans);
                break;
            case RETRY:
                loadGifts();
                break;
        }
    }

    private void getGiftsOfUserSendCallback(GiftLoadResult result) {
        getGiftsOfUserSendCallback(result, null);
    }

    /**
     * Same routing as the received callback, for the sent-gifts task.
     */
    private void getGiftsOfUserSendCallback(GiftLoadResult result, GiftsOfUserSendItemBean[] beans) {
        switch (result) {
            case OK:
            case EMPTY:
                showGifts(beans);
                break;
            case RETRY:
                loadGifts();
                break;
        }
    }

    @Override
    public final void initHelper() {
        // userId is already set here because onCreateView runs before onActivityCreated calls
        // initHelper.
        helper.setTitle((userId == null || AppConfig.isUser(userId)) ? "我的礼物" : "TA的礼物");
        helper.showBackButton();
        helper.getCleanLayout(R.id.header_right);
    }

    @Override
    protected final void initViews() {
        // 获取列表控件引用
        listView = (PullToRefreshGridView) ViewUtil.findFragmentView(this, R.id.user_gift_list_list_grid);
        // 设置数据适配器
        listView.setAdapter(adapter = new GiftsOfUserSendAdapter(getActivity()));
        // 设置刷新模式为上下拉
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(this);
        // This fragment receives the grid's refresh callbacks, onRefresh and loadOlder below.
        listView.setOnRefreshListener(this);
    }

    @Override
    public final void onRefresh() {
        // 加载最新数据刷新
        loadPage(null);
    }

    @Override
    public final void loadOlder() {
        // 以最后一项为游标加载更多
        loadPage((adapter.isEmpty() ? null : adapter.getItem(adapter.getCount() - 1).getGiftId()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        this.userId = args.getString("USER_ID");
        // A missing TAB argument reads as 0, the received tab.
        this.tab = args.getInt("TAB");
        return inflater.inflate(R.layout.user_gift_list, container, false);
    }

    // 点击跳转到礼物详情
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Intent intent = new Intent(this.getActivity(), GiftDetailActivity.class);
        // 表明查看的是本人的礼物
        intent.putExtra("IS_MINE", userId == null || AppConfig.isUser(userId));
        // 表明查看的是送出的礼物
        intent.putExtra("IS_SEND", tab == 1);
        intent.putExtra("GIFT_BEAN", adapter.getItem(position));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the first page and replaces the grid, so pages loaded with loadOlder
        // are dropped when the user comes back, e.g. from the detail page.
        loadPage(null);
    }
}
