/*
 * Binds BalloonNotice items to rows of a message list using the recycle-or-inflate pattern. New
 * rows get a MessageMessageViewHolder that keeps a reference to this adapter. The notice kind
 * selects the source label, and the unread badge is hidden when the count is 0.
 */
package cn.zaltavo.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.middle.balloon.detail.BalloonNotice;
import cn.zaltavo.util.FormatUtil;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.SmileyUtil;
import cn.zaltavo.util.ViewUtil;
import com.a.a_2;

public final class MessageMessageAdapter
extends ArrayAdapter<BalloonNotice> {

	public MessageMessageAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		MessageMessageViewHolder holder;
		if (view == null) {
			view = ViewUtil.inflateAdapterLayout(this, R.layout.message_message_item);
			// The holder receives this adapter at construction, so each cached row holds a
			// reference to the adapter that created it.
			holder = new MessageMessageViewHolder(this);
			holder.photo = (ImageView) view.findViewById(R.id.message_message_photo_image);
			holder.name = (TextView) view.findViewById(R.id.message_message_name_text);
			holder.type = (TextView) view.findViewById(R.id.message_message_type_text);
			holder.content = (TextView) view.findViewById(R.id.message_message_content_text);
			holder.time = (TextView) view.findViewById(R.id.message_message_time_text);
			holder.unreadNumber = (TextView) view.findViewById(R.id.message_message_unread_number_text);
			view.setTag(holder);
		}
		else
			holder = (MessageMessageViewHolder) view.getTag();
		BalloonNotice bean = getItem(position);
		PhotoLoader.loadUserPhoto(new a_2(view).a(holder.photo), bean.getPeerId());
		holder.name.setText(bean.getPeerName());
		// BALLOON and USER each set their own label; any other kind leaves the label from the
		// row's previous item.
		switch (bean.getKind()) {
		case BALLOON:
			holder.type.setText("来自气球");
			break;
		case USER:
			holder.type.setText("来自好友");
			break;
		}
		holder.content.setText(SmileyUtil.replaceSmileys(bean.getContent()));
		holder.time.setText(FormatUtil.formatRelativeDate(bean.getTime()));
		holder.unreadNumber.setText(String.valueOf(bean.getCount()));
		// The count is written even when it is 0, but the badge is shown only for nonzero counts;
		// for example 5 shows "5".
		holder.unreadNumber.setVisibility(bean.getCount() == 0 ? View.GONE : View.VISIBLE);
		return view;
	}

}
