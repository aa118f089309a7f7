package cn.zaltavo.adapter.gift;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A ViewHolder for purpose of using in {GiftAdapter}.
 * 
 */
final class GiftViewHolder {

	/**
	 * Filled once per inflated cell in GiftAdapter and kept as the cell's tag.
	 */
	ImageView photo;
	TextView name;
	TextView price;
}
