/*
 * List screen with pull-to-refresh in both directions and an address line above the list. keyword
 * serves as the paging cursor: null means load from the start, and any other value means continue
 * after it. filtered records which of the two applies, so subclass callbacks know whether to
 * replace or append rows. loadData and a pull-down both reset keyword to null, and subclasses
 * override setKeyword to start the actual request. initViews must run before a location arrives,
 * because it sets addressText and listView.
 */
package cn.zaltavo.map.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.callback.ListItemClickListener;
import cn.zaltavo.util.ViewUtil;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 抽象高级ListFragment
 *
 * @param <T> 列表中Item对象的具体类名
 */
abstract public class PullListFragment<T> extends AbstractLocationFragment implements
        ListItemClickListener, OnRefreshListener2<ListView> {
    /**
     * 加载的起始标识,为null时从头加载
     */
    protected String keyword;
    /**
     * ListView
     */
    protected PullToRefreshListView listView;
    /**
     * ArrayAdapter,管理列表的数据
     */
    protected ArrayAdapter<T> adapter;
    /**
     * 判断依据关键字的加载情况
     * <p/>
     * 1.当按照某个关键字加载时，该值为true
     * <p/>
     * 2.当下拉重新加载或者重新加载时，该值为false
     */
    protected boolean filtered;
    /**
     * Shows the address text from the last location callback.
     */
    private TextView addressText;

    /**
     * 回调
     *
     * @param location 地址坐标
     * @param accuracy 精度范围
     * @param address  地址
     */
    @Override
    public final void onLocationLoaded(final GeoPoint location, final int accuracy, final String address) {
        // super calls loadData, which resets keyword to null and triggers a full reload in
        // subclasses; the address is written afterwards.
        super.onLocationLoaded(location, accuracy, address);
        addressText.setText(address);
    }

    /**
     * 设置当前关键字
     *
     * @param keyword 关键字
     */
    public void setKeyword(final String keyword) {
        // filtered is derived from keyword being non-null, so the two stay in step when set
        // through this method.
        this.filtered = keyword != null;
        this.keyword = keyword;
    }

    /*
     * (non-Javadoc)
     *
     * @see cn.zaltavo.base.BaseFragment#initViews()
     */
    @Override
    public void initViews() {
        this.addressText = (TextView) ViewUtil.findFragmentView(this, R.id.look_around_list_address_text);
        this.listView = (PullToRefreshListView) ViewUtil.findFragmentView(this, R.id.look_around_list_list_list);
        // Mode.BOTH enables both the pull-down and pull-up gestures; this fragment handles both
        // item clicks and refreshes.
        listView.setMode(Mode.BOTH);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
    }

    /**
     * 刷新完毕,上拉/下拉
     */
    protected final void onRefreshDone() {
        // Stamps the last update with the hour and minutes, e.g. 9:05 or 14:30, then hides the
        // refresh indicator; subclasses call this after every outcome.
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(new SimpleDateFormat("H:mm", Locale.CHINA).format(new Date()));
        listView.onRefreshComplete();
    }

    /**
     * 下拉重载
     */
    @Override
    public final void onRefresh() {
        // A pull-down clears the cursor, so with filtered false the result replaces the list.
        setKeyword(null);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * cn.zaltavo.map.nearby.AbstractLocationFragment#loadData()
     */
    @Override
    protected final void loadData() {
        // A reload from location or refresh behaves the same as a pull-down.
        setKeyword(null);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater
     * , android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.look_around_list, container, false);
    }
}
