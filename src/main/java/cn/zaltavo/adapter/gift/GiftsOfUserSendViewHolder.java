package cn.zaltavo.adapter.gift;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A ViewHolder for purpose of using in {GiftsOfUserSendAdapter}.
 * 
 */
final class GiftsOfUserSendViewHolder {

	/**
	 * Has no price view because this adapter never binds one.
	 */
	ImageView photo;
	TextView name;
}
