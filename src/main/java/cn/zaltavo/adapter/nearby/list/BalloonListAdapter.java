/*
 * Binds BalloonFullBean items to rows of a list. Each getView call reuses the recycled row when
 * one is given; otherwise it inflates balloon_list_item and caches its child views in a
 * BalloonViewHolder stored as the row's tag. It then copies the bean's fields into those cached
 * views. The bean's type picks both the balloon image and the flag image and text, so the two type
 * switches must be kept in step.
 */
package cn.zaltavo.adapter.nearby.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.middle.balloon.bean.BalloonFullBean;
import cn.zaltavo.util.FormatUtil;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.SmileyUtil;
import cn.zaltavo.util.ViewUtil;
import com.a.a_2;

public final class BalloonListAdapter
extends ArrayAdapter<BalloonFullBean> {

	/**
	 * The layout resource passed to ArrayAdapter is 0 because getView is overridden and inflates
	 * its own layout.
	 */
	public BalloonListAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		BalloonViewHolder holder;
		// A null convertView means there is no recycled row, so the holder is built here once per
		// inflated row. On reuse the holder is read back from the tag, so every recycled row must
		// have come from this branch.
		if (view == null) {
			view = ViewUtil.inflateAdapterLayout(this, R.layout.balloon_list_item);
			holder = new BalloonViewHolder();
			holder.photo = (ImageView) view.findViewById(R.id.balloon_list_item_photo_image);
			holder.balloonImage = (ImageView) view.findViewById(R.id.balloon_list_item_balloon_image);
			holder.name = (TextView) view.findViewById(R.id.balloon_list_item_name_text);
			holder.content = (TextView) view.findViewById(R.id.balloon_list_item_content_text);
			holder.flagImage = (ImageView) view.findViewById(R.id.flag_flag_image);
			holder.flagText = (TextView) view.findViewById(R.id.flag_flag_text);
			holder.distance = (TextView) view.findViewById(R.id.balloon_list_item_distance_text);
			holder.time = (TextView) view.findViewById(R.id.balloon_list_item_time_text);
			holder.hasPhoto = (ImageView) view.findViewById(R.id.balloon_list_item_has_photo_image);
			holder.like = (TextView) view.findViewById(R.id.balloon_list_item_like_text);
			holder.reply = (TextView) view.findViewById(R.id.balloon_list_item_reply_text);
			view.setTag(holder);
		}
		else
			holder = (BalloonViewHolder) view.getTag();
		BalloonFullBean bean = getItem(position);
		PhotoLoader.loadUserPhoto(new a_2(view).a(holder.photo), bean.avatar);
		// A type matching none of the three cases sets no image, so the row keeps the one left by
		// the item it showed before.
		switch (bean.type) {
		case WANT:
			holder.balloonImage.setImageResource(R.drawable.balloon_red);
			break;
		case HAVE:
			holder.balloonImage.setImageResource(R.drawable.balloon_blue);
			break;
		case SPEAK:
			holder.balloonImage.setImageResource(R.drawable.balloon_green);
			break;
		}
		holder.name.setText(bean.author);
		holder.content.setText(SmileyUtil.replaceSmileys(bean.content));
		switch (bean.type) {
		case WANT:
			holder.flagImage.setImageResource(R.drawable.flag_red);
			holder.flagText.setText("要");
			break;
		case HAVE:
			holder.flagImage.setImageResource(R.drawable.flag_blue);
			holder.flagText.setText("有");
			break;
		case SPEAK:
			holder.flagImage.setImageResource(R.drawable.flag_green);
			holder.flagText.setText("说");
			break;
		}
		holder.distance.setText(FormatUtil.formatDistance(bean.distance));
		holder.time.setText(FormatUtil.formatRelativeDate(bean.date));
		// The hasPhoto icon follows bean.hasReplies, and GONE also frees its space in the row.
		holder.hasPhoto.setVisibility(bean.hasReplies ? View.VISIBLE : View.GONE);
		// Counts are wrapped in parentheses: a radius of 12 is shown as "(12)" in the like text,
		// and replyCount follows the same form.
		holder.like.setText("(".concat(Integer.toString(bean.radius).concat(")")));
		holder.reply.setText("(".concat(Integer.toString(bean.replyCount).concat(")")));
		return view;
	}

}
