package cn.zaltavo.adapter.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.util.ViewUtil;
import cn.zaltavo.middle.gift.bean.GiftItemBean;

/**
 * A implementation of {ArrayAdapter} for displaying gift items, in purpose of be showed in {GridView}.<br>
 * {ViewHolder} is used to improve performance.
 * 
 */
public final class GiftAdapter extends ArrayAdapter<GiftItemBean> {

	public GiftAdapter(Context c) {
		super(c, 0);
	}
	
	@Override
	public final View getView(int position, View cv, ViewGroup ap) {
		// ViewHolder is used to improve performance
		GiftViewHolder mViewHolder;
		
		if (cv == null) {
			// root view
			cv = ViewUtil.inflateAdapterLayout(this, R.layout.gift_grid_item);
			
			// create and store the model View holder
			mViewHolder = new GiftViewHolder();
			mViewHolder.photo = (ImageView) cv.findViewById(R.id.gift_grid_item_gift_photo_image);
			mViewHolder.name = (TextView) cv.findViewById(R.id.gift_grid_item_gift_name_text);
			mViewHolder.price = (TextView) cv.findViewById(R.id.gift_grid_item_gift_price_text);
			
			cv.setTag(mViewHolder);
		} else {
			// extract the stored model View holder
			mViewHolder = (GiftViewHolder) cv.getTag();
		}
		
		// The photo name is resolved at run time as a drawable in the cn.zaltavo package;
		// getIdentifier returns 0 when no drawable has that name.
		GiftItemBean mItem = getItem(position);
		// set up view elements
		mViewHolder.photo.setImageResource(getContext().getResources().getIdentifier(mItem.getPhotoName(), "drawable", "cn.zaltavo"));
		mViewHolder.name.setText(mItem.getName());
		mViewHolder.price.setText(Integer.toString(mItem.getPrice()));
		// The price is forced visible on every bind, whatever the gift_grid_item layout sets,
		// since this layout is shared with GiftsOfUserSendAdapter.
		mViewHolder.price.setVisibility(View.VISIBLE);
		
		return cv;
	}
}
