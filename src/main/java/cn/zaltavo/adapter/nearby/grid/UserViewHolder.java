package cn.zaltavo.adapter.nearby.grid;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A ViewHolder for purpose of using in {UserAdapter}.
 * 
 */
final class UserViewHolder {

	/**
	 * Cached once per inflated cell; sex and age may be hidden depending on the item.
	 */
	ImageView photo;
	TextView name;
	ImageView sex;
	TextView age;
	ImageView hasPhoto;
	TextView signature;
}
