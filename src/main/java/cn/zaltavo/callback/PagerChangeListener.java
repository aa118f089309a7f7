package cn.zaltavo.callback;

import android.support.v4.view.ViewPager;

/**
 * Hears page changes of a ViewPager.
 */
public interface PagerChangeListener extends ViewPager.OnPageChangeListener {
}
