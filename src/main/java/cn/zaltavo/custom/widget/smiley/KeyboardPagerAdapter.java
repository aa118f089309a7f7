/*
 * Pager adapter over a fixed list of prebuilt grid views. instantiateItem attaches the view for a
 * position and returns that same view as the page key, isViewFromObject matches by identity, and
 * destroyItem detaches it, so the grids are reused rather than rebuilt.
 */
package cn.zaltavo.custom.widget.smiley;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

final class KeyboardPagerAdapter extends PagerAdapter {

    private final ArrayList<View> grids;
    final Keyboard keyboard;

    KeyboardPagerAdapter(Keyboard keyboard, ArrayList<View> grids) {
        this.keyboard = keyboard;
        this.grids = grids;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(grids.get(position));
        View view = grids.get(position);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(grids.get(position));
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
        return grids.size();
    }
}
