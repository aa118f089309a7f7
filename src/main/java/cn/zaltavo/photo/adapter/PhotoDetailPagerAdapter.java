/*
 * Supplies one PhotoDetailItemFragment page per PhotoDetailItemBean, passing the bean to the
 * fragment in its arguments under the key PHOTO.
 */
package cn.zaltavo.photo.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.zaltavo.fragmentactivity.photo.PhotoDetailActivity.PhotoDetailItemBean;
import cn.zaltavo.photo.detail.PhotoDetailItemFragment;

public final class PhotoDetailPagerAdapter extends FragmentStatePagerAdapter
{
    private final PhotoDetailItemBean[] photoItems;


    public PhotoDetailPagerAdapter(FragmentManager fm,
            PhotoDetailItemBean[] photoItems)
    {
        super(fm);
        this.photoItems = photoItems;
    }


    /**
     * A new fragment is built on each request; position must lie between 0 and the array length
     * minus one.
     */
    @Override
    public final Fragment getItem(int position)
    {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("PHOTO", photoItems[position]);
        final PhotoDetailItemFragment fragment = new PhotoDetailItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * An empty array yields no pages.
     */
    @Override
    public final int getCount()
    {
        return photoItems.length;
    }
}
