/*
 * Caches the child views of one balloon list row, so BalloonListAdapter looks them up only once
 * per inflated row.
 */
package cn.zaltavo.adapter.nearby.list;

import android.widget.ImageView;
import android.widget.TextView;

final class BalloonViewHolder {

	ImageView photo;
	ImageView balloonImage;
	TextView name;
	TextView content;
	ImageView flagImage;
	TextView flagText;
	TextView distance;
	TextView time;
	ImageView hasPhoto;
	TextView like;
	TextView reply;

}
