/*
 * Caches the child views of one friend message row, for MessageFriendAdapter.
 */
package cn.zaltavo.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageFriendViewHolder {

	public ImageView photo;
	public TextView name;
	public TextView message;
	public TextView time;

}
