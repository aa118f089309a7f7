/*
 * Binds BalloonSummaryBean items to grid cells inflated from the balloon_grid_item layout. getView
 * inflates a cell only when no recycled view is passed. It caches that cell's child views in a
 * BalloonViewHolder stored as the view's tag, then rebinds the fields from the item at the given
 * position. The avatar goes through PhotoLoader, the date is shown relative to now, smileys in the
 * content are replaced, and the balloon type selects a flag colour and label.
 */
package cn.zaltavo.adapter.nearby.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.middle.balloon.bean.BalloonSummaryBean;
import cn.zaltavo.util.FormatUtil;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.SmileyUtil;
import cn.zaltavo.util.ViewUtil;
import com.a.a_2;

/**
 * A implementation of {ArrayAdapter} for displaying balloon items, in purpose of be showed in {GridView}.<br>
 * {ViewHolder} is used to improve performance.
 * 
 */
public final class BalloonAdapter extends ArrayAdapter<BalloonSummaryBean> {

	public BalloonAdapter(Context c) {
		// Resource id 0 is passed because the overridden getView inflates its own layout, so
		// ArrayAdapter's default layout is never used.
		super(c, 0);
	}
	
	@Override
	public final View getView(int position, View cv, ViewGroup ap) {
		// ViewHolder is used to improve performance
		BalloonViewHolder mViewHolder;
		
		// A null convertView means there is no cell to recycle, so the lookups are done once here
		// and later calls reuse the holder from the tag.
		if (cv == null) {
			// root View
			cv = ViewUtil.inflateAdapterLayout(this, R.layout.balloon_grid_item);
			
			// create and store the model View holder
			mViewHolder = new BalloonViewHolder();
			mViewHolder.photo = (ImageView) cv.findViewById(R.id.balloon_grid_item_photo_image);
			mViewHolder.name = (TextView) cv.findViewById(R.id.balloon_grid_item_name_text);
			mViewHolder.hasPhoto = (ImageView) cv.findViewById(R.id.balloon_grid_item_has_photo_image);
			mViewHolder.flagImage = (ImageView) cv.findViewById(R.id.flag_flag_image);
			mViewHolder.flagText = (TextView) cv.findViewById(R.id.flag_flag_text);
			mViewHolder.time = (TextView) cv.findViewById(R.id.balloon_grid_item_time_text);
			mViewHolder.content = (TextView) cv.findViewById(R.id.balloon_grid_item_content_text);
			
			cv.setTag(mViewHolder);
		} else {
			// extract the stored model View holder
			mViewHolder = (BalloonViewHolder) cv.getTag();
		}
		
		BalloonSummaryBean mItem = getItem(position);
		// set up view elements
		PhotoLoader.loadUserPhoto(new a_2(cv).a(mViewHolder.photo), mItem.avatar);
		mViewHolder.name.setText(mItem.author);
		// INVISIBLE rather than GONE keeps the icon's layout space whether or not the balloon has
		// replies.
		mViewHolder.hasPhoto.setVisibility(mItem.hasReplies ? View.VISIBLE : View.INVISIBLE);
		// WANT, HAVE and SPEAK map to a red, blue or green flag with a one-character label.
		switch (mItem.type) {
			case WANT:
				mViewHolder.flagImage.setImageResource(R.drawable.flag_red);
				mViewHolder.flagText.setText("要");
				break;
			case HAVE:
				mViewHolder.flagImage.setImageResource(R.drawable.flag_blue);
				mViewHolder.flagText.setText("有");
				break;
			case SPEAK:
				mViewHolder.flagImage.setImageResource(R.drawable.flag_green);
				mViewHolder.flagText.setText("说");
				break;
		}
		mViewHolder.time.setText(FormatUtil.formatRelativeDate(mItem.date));
		mViewHolder.content.setText(SmileyUtil.replaceSmileys(mItem.content));
		
		return cv;
	}
}
