package cn.zaltavo.adapter.common;

import android.widget.ImageView;

/**
 * A ViewHolder for purpose of using in {@link PhotoGridAdapter}.
 * 
 */
final class PhotoViewHolder {

	/**
	 * Looked up once per inflated cell so binding can skip findViewById.
	 */
	ImageView photo;
}
