/*
 * Binds BalloonEntry items to rows of a message list. A recycled row reuses the
 * MessageFriendViewHolder from its tag; otherwise message_friend_item is inflated and its views
 * are cached. Each bind then loads the peer photo by peer id and fills the name, content and
 * relative time.
 */
package cn.zaltavo.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.middle.balloon.detail.BalloonEntry;
import cn.zaltavo.util.FormatUtil;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.ViewUtil;
import com.a.a_2;

public final class MessageFriendAdapter
extends ArrayAdapter<BalloonEntry> {

	public MessageFriendAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		MessageFriendViewHolder holder;
		// The holder is created only alongside a newly inflated row, so the tag is present
		// whenever convertView is reused.
		if (view == null) {
			view = ViewUtil.inflateAdapterLayout(this, R.layout.message_friend_item);
			holder = new MessageFriendViewHolder();
			holder.photo = (ImageView) view.findViewById(R.id.message_friend_photo_image_text);
			holder.name = (TextView) view.findViewById(R.id.message_friend_name_text);
			holder.message = (TextView) view.findViewById(R.id.message_friend_message_text);
			holder.time = (TextView) view.findViewById(R.id.message_friend_time_text);
			view.setTag(holder);
		}
		else
			holder = (MessageFriendViewHolder) view.getTag();
		BalloonEntry bean = getItem(position);
		PhotoLoader.loadUserPhoto(new a_2(view).a(holder.photo), bean.getPeerId());
		holder.name.setText(bean.getPeerName());
		holder.message.setText(bean.getContent());
		holder.time.setText(FormatUtil.formatRelativeDate(bean.getTime()));
		return view;
	}

}
