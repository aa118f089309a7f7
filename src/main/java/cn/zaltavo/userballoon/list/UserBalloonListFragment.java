/*
 * Base for pull-to-refresh lists of one user's balloons. Loading waits for a location: onAfterInit
 * starts locating, and each location fix calls setKeyword(null), which subclasses override to
 * fetch a page. keyword holds the id to continue from, and hasKeyword records whether one is set,
 * so a subclass can replace the list for a first page or append older ones. Tapping a row opens
 * the balloon detail screen.
 */
package cn.zaltavo.userballoon.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.zaltavo.R;
import cn.zaltavo.activity.balloon.BalloonDetailActivity;
import cn.zaltavo.balloon.adapter.BalloonListAdapter;
import cn.zaltavo.callback.ListItemClickListener;
import cn.zaltavo.base.BaseLocationFragment;
import cn.zaltavo.middle.balloon.bean.BalloonSortableBean;
import cn.zaltavo.util.ViewUtil;

import com.a.a_2;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class UserBalloonListFragment extends BaseLocationFragment implements ListItemClickListener, OnRefreshListener2<ListView> {
    protected ArrayAdapter<BalloonSortableBean> adapter;
    /**
     * True only while paging from a start id; a null keyword means the first page.
     */
    protected boolean hasKeyword;
    protected String keyword;
    /**
     * Null until the first location fix; onStart reloads only once this is set.
     */
    protected GeoPoint location;
    protected PullToRefreshListView listView;
    protected String userId;

    @Override
    protected final void initViews() {
        listView = (PullToRefreshListView) ViewUtil.findFragmentView(this, R.id.user_balloon_list_list_list);
        adapter = new BalloonListAdapter(getActivity());
        listView.setAdapter(adapter);
        // BOTH allows pulling from either end of the list.
        listView.setMode(Mode.BOTH);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
    }

    @Override
    public final void onAfterInit() {
        startLocating();
    }

    protected final void updateRefreshTime() {
        // Stamps the refresh label with 24-hour time, for example 14:05, then clears the
        // refreshing state.
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(new SimpleDateFormat("H:mm", Locale.CHINA).format(new Date()));
        listView.onRefreshComplete();
    }

    @Override
    public final void onLocation(GeoPoint geoPoint, String address) {
        super.onLocation(geoPoint, address);
        location = geoPoint;
        // Each fix reloads from the top with the new location.
        setKeyword(null);
    }

    public void setKeyword(String keyword) {
        hasKeyword = keyword != null;
        this.keyword = keyword;
    }

    @Override
    public final void onRefresh() {
        setKeyword(null);
    }

    @Override
    public final void loadOlder() {
        // The last item's id is the start key; an empty list gives null, which reloads from the
        // top.
        setKeyword(!adapter.isEmpty() ? adapter.getItem(adapter.getCount() - 1).getId() : null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If USER_ID is absent, or there are no arguments, userId stays null.
            userId = bundle.getString("USER_ID");
        }
        View view = inflater.inflate(R.layout.user_balloon_list, container, false);
        presenter = new a_2(view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), BalloonDetailActivity.class);
        // Adapter indexes are one less than list positions here.
        intent.putExtra("BALLOON_ID", adapter.getItem(position - 1).getId());
        // The item's isPrivate flag is passed on as IS_MINE.
        intent.putExtra("IS_MINE", adapter.getItem(position - 1).isPrivate());
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped on the first start, before any fix, so no load runs without a location.
        if (location != null) {
            setKeyword(null);
        }
    }
}
