package cn.zaltavo.adapter.common;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A ViewHolder for purpose of using in {ReplyAdapter}.
 * 
 */
final class ReplyViewHolder {

	/**
	 * Filled once in ReplyAdapter when a row is inflated and kept as the row's tag.
	 */
	ImageView photo;
	TextView name;
	TextView time;
	TextView content;
}
