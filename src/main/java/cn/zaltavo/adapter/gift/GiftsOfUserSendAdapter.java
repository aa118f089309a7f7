package cn.zaltavo.adapter.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.ViewUtil;
import cn.zaltavo.middle.gift.bean.GiftsOfUserSendItemBean;

/**
 * A implementation of {ArrayAdapter} for displaying gift items, in purpose of be showed in {GridView}.<br>
 * {ViewHolder} is used to improve performance.
 * 
 */
public final class GiftsOfUserSendAdapter extends ArrayAdapter<GiftsOfUserSendItemBean> {

	public GiftsOfUserSendAdapter(Context c) {
		super(c, 0);
	}
	
	@Override
	public final View getView(int position, View cv, ViewGroup ap) {
		// ViewHolder is used to improve performance
		GiftsOfUserSendViewHolder mViewHolder;
		
		// Same gift_grid_item layout as GiftAdapter, but only the photo and name are bound; the
		// price view keeps its layout state.
		if (cv == null) {
			// root View
			cv = ViewUtil.inflateAdapterLayout(this, R.layout.gift_grid_item);
			
			// create and store the model View holder
			mViewHolder = new GiftsOfUserSendViewHolder();
			mViewHolder.photo = (ImageView) cv.findViewById(R.id.gift_grid_item_gift_photo_image);
			mViewHolder.name = (TextView) cv.findViewById(R.id.gift_grid_item_gift_name_text);
			
			cv.setTag(mViewHolder);
		} else {
			// extract the stored model View holder
			mViewHolder = (GiftsOfUserSendViewHolder) cv.getTag();
		}
		
		// A null recipient selects the drawable named "mistery"; an empty but non-null recipient
		// is looked up as it is.
		GiftsOfUserSendItemBean mItem = getItem(position);
		// set up view elements
		mViewHolder.photo.setImageResource(getContext().getResources().getIdentifier(
				mItem.getRecipient() != null ? mItem.getRecipient() : "mistery", "drawable", "cn.zaltavo"));
		// A recipient code that InputValidator.isBlank treats as blank shows the fixed fallback
		// label instead.
		mViewHolder.name.setText(!InputValidator.isBlank(mItem.getRecipientCode()) ? mItem.getRecipientCode() : "神秘礼物");
		
		return cv;
	}
}
