/*
 * Caches the photo, source, content and time views of one chat message row.
 */
package cn.zaltavo.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {

	ImageView photo;
	TextView source;
	TextView content;
	TextView time;

}
