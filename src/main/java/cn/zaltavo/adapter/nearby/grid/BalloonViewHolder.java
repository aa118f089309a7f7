package cn.zaltavo.adapter.nearby.grid;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A ViewHolder for purpose of using in {BalloonAdapter}.
 * 
 */
final class BalloonViewHolder {

	/**
	 * Cached once per inflated cell; flagImage and flagText together show the balloon type.
	 */
	ImageView photo;
	TextView name;
	ImageView hasPhoto;
	ImageView flagImage;
	TextView flagText;
	TextView time;
	TextView content;
}
