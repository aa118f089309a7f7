/*
 * Base for the nearby screens: each subclass supplies loadData, and the default location callback
 * ignores its arguments and just reloads. When the activity is created, the fragment looks up the
 * LookAroundFragment whose tag is its simple class name and replays that fragment's location and
 * address with accuracy 0. A LookAroundFragment with that tag must be added before this runs.
 */
package cn.zaltavo.map.nearby;

import android.os.Bundle;

import cn.zaltavo.base.BaseFragment;
import cn.zaltavo.profile.LookAroundFragment;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 抽象地址变化Fragment
 */
abstract public class AbstractLocationFragment extends BaseFragment {

    /**
     * 构造
     */
    protected AbstractLocationFragment() {

    }

    /**
     * 地址变化回调
     *
     * @param location 地址坐标
     * @param accuracy 精度范围
     * @param address  地址
     */
    public void onLocationLoaded(final GeoPoint location, final int accuracy, final String address) {
        // Location, accuracy and address are all unused here, so any location change means a full
        // reload.
        loadData();
    }

    /**
     * 加载数据,刷新
     */
    public final void refresh() {
        loadData();
    }

    /**
     * 重新加载数据
     */
    abstract protected void loadData();

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LookAroundFragment parent = ((LookAroundFragment) getFragmentManager().findFragmentByTag(LookAroundFragment.class.getSimpleName()));
        // Accuracy 0 marks this as the stored location rather than a fresh fix;
        // AbstractMapFragment relies on that value to draw its own-position overlay.
        onLocationLoaded(parent.getLocation(), 0, parent.getAddress());
    }
}
