/*
 * Caches the child views of one user list row, for reuse by UserListAdapter.
 */
package cn.zaltavo.adapter.nearby.list;

import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder {

	ImageView photo;
	TextView name;
	TextView age;
	TextView signature;
	ImageView hasPhoto;
	TextView distance;

}
