package cn.zaltavo.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.util.FormatUtil;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.SmileyUtil;
import cn.zaltavo.util.ViewUtil;
import cn.zaltavo.middle.reply.bean.ReplyItemBean;
import com.a.a_2;

/**
 * A implementation of {ArrayAdapter} for displaying reply items, in purpose of be showed in {ListView}.<br>
 * {ViewHolder} is used to improve performance.
 * 
 */
public final class ReplyAdapter extends ArrayAdapter<ReplyItemBean> {

	/**
	 * Resource id 0 is unused because getView inflates reply_item itself.
	 */
	public ReplyAdapter(Context c) {
		super(c, 0);
	}
	
	@Override
	public final View getView(int position, View cv, ViewGroup ap) {
		// ViewHolder is used to improve performance
		ReplyViewHolder mViewHolder;
		
		// The findViewById lookups run only when a row is first inflated; recycled rows reuse the
		// holder stored as their tag.
		if (cv == null) {
			// root view
			cv = ViewUtil.inflateAdapterLayout(this, R.layout.reply_item);
			
			// create and store the model View holder
			mViewHolder = new ReplyViewHolder();
			mViewHolder.photo = (ImageView) cv.findViewById(R.id.reply_item_photo_image);
			mViewHolder.name = (TextView) cv.findViewById(R.id.reply_item_name_text);
			mViewHolder.time = (TextView) cv.findViewById(R.id.reply_item_time_text);
			mViewHolder.content = (TextView) cv.findViewById(R.id.reply_item_content_text);
			
			cv.setTag(mViewHolder);
		} else {
			// extract the stored model View holder
			mViewHolder = (ReplyViewHolder) cv.getTag();
		}
		
		// Every holder view is rewritten on each bind, so a recycled row shows nothing left over
		// from its previous item.
		ReplyItemBean mItem = getItem(position);
		// set up view elements
		PhotoLoader.loadUserPhoto(new a_2(cv).a(mViewHolder.photo), mItem.getUserName());
		mViewHolder.name.setText(mItem.getNickName());
		mViewHolder.time.setText(FormatUtil.formatRelativeDate(mItem.getCreateTime()));
		mViewHolder.content.setText(SmileyUtil.replaceSmileys(mItem.getContent()));
		
		return cv;
	}
}
