/*
 * Caches the child views of one notice row together with the adapter that built it.
 */
package cn.zaltavo.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageMessageViewHolder {

	public ImageView photo;
	public TextView name;
	public TextView type;
	public TextView content;
	TextView time;
	TextView unreadNumber;
	/**
	 * Set once in the constructor from the creating MessageMessageAdapter and never reassigned.
	 */
	final MessageMessageAdapter adapter;

	MessageMessageViewHolder(MessageMessageAdapter adapter) {
		this.adapter = adapter;
	}

}
