/*
 * Caches the child views of one balloon message row, for MessageBalloonAdapter.
 */
package cn.zaltavo.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageBalloonViewHolder {

	ImageView photo;
	ImageView balloonImage;
	TextView status;
	TextView name;
	TextView content;
	TextView time;
	ImageView flagImage;
	TextView flagText;
	TextView unreadNumber;

}
