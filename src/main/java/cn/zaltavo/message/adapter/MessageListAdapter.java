/*
 * Binds BalloonTransfer messages to chat-style rows. The message's direction value indexes two
 * parallel arrays: one picks the in or out layout, the other picks the photo address. Each row's
 * content is passed through SmileyUtil, and incoming messages are prefixed with the owner's name.
 * When a balloon name is given, only the first row shows its source line.
 */
package cn.zaltavo.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.common.datatype.FlowDirection;
import cn.zaltavo.middle.balloon.detail.BalloonTransfer;
import cn.zaltavo.util.FormatUtil;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.SmileyUtil;
import cn.zaltavo.util.ViewUtil;
import com.a.a_2;

public final class MessageListAdapter
extends ArrayAdapter<BalloonTransfer> {

	private final String ownerName;
	private final String balloonName;
	// photo addresses, indexed by the message direction value
	private final String[] messageTexts;
	/**
	 * Index 0 holds the in layout and index 1 the out layout, so the direction value must be 0 or
	 * 1.
	 */
	private final int[] layoutIds = {R.layout.messages_item_in, R.layout.messages_item_out};

	public MessageListAdapter(Context context, String ownerName, String balloonName, String outText, String inText) {
		super(context, 0);
		this.ownerName = ownerName;
		this.balloonName = balloonName;
		// The order is reversed from the constructor parameters so that index 0 (in) lines up with
		// layoutIds[0] and index 1 (out) with layoutIds[1].
		messageTexts = new String[] {inText, outText};
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not used; every call inflates the layout chosen for this item's
		// direction, so a row of one direction is never rebound as the other.
		View view = ViewUtil.inflateAdapterLayout(this, layoutIds[getItem(position).getDirection().value]);
		MessageViewHolder holder = (MessageViewHolder) view.getTag();
		// A holder is built only when the inflated view carries no tag.
		if (holder == null) {
			holder = new MessageViewHolder();
			holder.photo = (ImageView) view.findViewById(R.id.message_photo_image);
			holder.source = (TextView) view.findViewById(R.id.message_source_text);
			holder.content = (TextView) view.findViewById(R.id.message_content_text);
			holder.time = (TextView) view.findViewById(R.id.message_time_text);
			view.setTag(holder);
		}
		BalloonTransfer bean = getItem(position);
		PhotoLoader.loadUserPhoto(new a_2(view).a(holder.photo), messageTexts[bean.getDirection().value]);
		// When balloonName is null the source text is left untouched. Otherwise position 0 shows
		// "来自气球：" plus the name, and every other row hides the source view.
		if (balloonName != null) {
			holder.source.setText(position == 0 ? "来自气球：" + balloonName : null);
			holder.source.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		}
		// Only IN messages get the owner prefix: with ownerName "A" and name "hi", the text is
		// "A：hi", while an outgoing "hi" stays "hi".
		holder.content.setText(SmileyUtil.replaceSmileys((bean.getDirection() == FlowDirection.IN ? ownerName + "：" : "") + bean.getName()));
		holder.time.setText(FormatUtil.formatRelativeDate(bean.getTime()));
		return view;
	}

}
