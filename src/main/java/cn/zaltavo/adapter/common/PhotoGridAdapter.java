package cn.zaltavo.adapter.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cn.zaltavo.R;
import cn.zaltavo.util.ViewUtil;

/**
 * A implementation of {@link ArrayAdapter} for displaying user photos in a grid view.<br>
 * {@link PhotoViewHolder} is used to improve performance.
 * 
 */
public final class PhotoGridAdapter extends ArrayAdapter<Bitmap> {

	public PhotoGridAdapter(Context c) {
		// Resource id 0 is harmless because getView is overridden and inflates its own layout, so
		// the superclass view creation is never used.
		super(c, 0);
	}
	
	@Override
	public final View getView(int position, View cv, ViewGroup ap) {
		// ViewHolder is used to improve performance
		PhotoViewHolder mViewHolder;
		
		// A recycled cell always carries the holder set below, so the getTag cast needs no check.
		if (cv == null) {
			// root view
			cv = ViewUtil.inflateAdapterLayout(this, R.layout.photo_grid_item);
			
			// create and store the model View holder
			mViewHolder = new PhotoViewHolder();
			mViewHolder.photo = (ImageView) cv.findViewById(R.id.photo_grid_item_photo_image);
			
			cv.setTag(mViewHolder);
		} else {
			// extract the stored model View holder
			mViewHolder = (PhotoViewHolder) cv.getTag();
		}
		
		// A fresh drawable wraps this position's bitmap on every bind, so a recycled cell never
		// keeps the previous image.
		Drawable mDrawable = new BitmapDrawable(getContext().getResources(), getItem(position));
		// set up view elements
		mViewHolder.photo.setImageDrawable(mDrawable);
		
		return cv;
	}
}
