/*
 * Binds BalloonDetail items to rows of a message list. It follows the recycle-or-inflate pattern
 * with a MessageBalloonViewHolder kept as the row's tag. The balloon type selects the _map balloon
 * image and the flag image and text in two separate switches. The status label is shown only for
 * closed balloons, and the unread badge only when the count is nonzero.
 */
package cn.zaltavo.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.middle.balloon.detail.BalloonDetail;
import cn.zaltavo.util.FormatUtil;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.SmileyUtil;
import cn.zaltavo.util.ViewUtil;
import com.a.a_2;

public final class MessageBalloonAdapter
extends ArrayAdapter<BalloonDetail> {

	public MessageBalloonAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		MessageBalloonViewHolder holder;
		// A new row is inflated only when no recycled view is offered; recycled rows must carry
		// the holder set in this branch.
		if (view == null) {
			view = ViewUtil.inflateAdapterLayout(this, R.layout.message_balloon_item);
			holder = new MessageBalloonViewHolder();
			holder.photo = (ImageView) view.findViewById(R.id.message_balloon_photo_image);
			holder.balloonImage = (ImageView) view.findViewById(R.id.message_balloon_balloon_image);
			holder.status = (TextView) view.findViewById(R.id.message_balloon_status_text);
			holder.name = (TextView) view.findViewById(R.id.message_balloon_name_text);
			holder.content = (TextView) view.findViewById(R.id.message_balloon_content_text);
			holder.time = (TextView) view.findViewById(R.id.message_balloon_time_text);
			holder.flagImage = (ImageView) view.findViewById(R.id.flag_flag_image);
			holder.flagText = (TextView) view.findViewById(R.id.flag_flag_text);
			holder.unreadNumber = (TextView) view.findViewById(R.id.message_balloon_unread_number_text);
			view.setTag(holder);
		}
		else
			holder = (MessageBalloonViewHolder) view.getTag();
		BalloonDetail bean = getItem(position);
		PhotoLoader.loadUserPhoto(new a_2(view).a(holder.photo), bean.getPeerId());
		switch (bean.getType()) {
		case WANT:
			holder.balloonImage.setImageResource(R.drawable.balloon_red_map);
			break;
		case HAVE:
			holder.balloonImage.setImageResource(R.drawable.balloon_blue_map);
			break;
		case SPEAK:
			holder.balloonImage.setImageResource(R.drawable.balloon_green_map);
			break;
		}
		// OPEN hides the status label and CLOSE shows it. Both cases set the visibility
		// explicitly, because a recycled row may keep the state of a previous item.
		switch (bean.getStatus()) {
		case OPEN:
			holder.status.setVisibility(View.GONE);
			break;
		case CLOSE:
			holder.status.setVisibility(View.VISIBLE);
			break;
		}
		holder.name.setText(bean.getPeerName());
		holder.content.setText(SmileyUtil.replaceSmileys(bean.getMessage()));
		holder.time.setText(FormatUtil.formatRelativeDate(bean.getTime()));
		switch (bean.getType()) {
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
		// The count text is always set, but a count of 0 hides the badge; for example 3 shows "3"
		// and 0 shows nothing.
		holder.unreadNumber.setText(Integer.toString(bean.getCount()));
		holder.unreadNumber.setVisibility(bean.getCount() == 0 ? View.GONE : View.VISIBLE);
		return view;
	}

}
