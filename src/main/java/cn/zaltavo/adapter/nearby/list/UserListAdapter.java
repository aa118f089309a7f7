/*
 * Binds NearbyPlace items to rows of a list. It uses the same recycle-or-inflate pattern as the
 * other adapters, caching child views in a UserViewHolder kept as the row's tag. Each bean getter
 * is shown in a fixed view: getAddress feeds the photo, getDistance the age, getTag the signature,
 * isOpen the hasPhoto icon, and getScore the distance text.
 */
package cn.zaltavo.adapter.nearby.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.common.datatype.SearchScope;
import cn.zaltavo.middle.nearby.bean.NearbyPlace;
import cn.zaltavo.util.FormatUtil;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.ViewUtil;
import com.a.a_2;

public final class UserListAdapter
extends ArrayAdapter<NearbyPlace> {

	public UserListAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		UserViewHolder holder;
		if (view == null) {
			view = ViewUtil.inflateAdapterLayout(this, R.layout.user_user_list_item);
			holder = new UserViewHolder();
			holder.photo = (ImageView) view.findViewById(R.id.user_list_item_photo_image);
			holder.name = (TextView) view.findViewById(R.id.user_list_item_name_text);
			holder.age = (TextView) view.findViewById(R.id.user_list_item_age_text);
			holder.signature = (TextView) view.findViewById(R.id.user_list_item_signature_text);
			// This layout is made visible once, at inflation, and is not kept in the holder, so
			// later binds never change it.
			view.findViewById(R.id.user_list_item_circle_distance_layout).setVisibility(View.VISIBLE);
			holder.hasPhoto = (ImageView) view.findViewById(R.id.user_list_item_has_photo_image);
			holder.distance = (TextView) view.findViewById(R.id.user_list_item_distance_text);
			view.setTag(holder);
		}
		else
			holder = (UserViewHolder) view.getTag();
		NearbyPlace bean = getItem(position);
		PhotoLoader.loadUserPhoto(new a_2(view).a(holder.photo), bean.getAddress());
		holder.name.setText(bean.getName());
		// UNKNOWN clears the left drawable, which matters because a recycled row may still carry
		// the sex icon of an earlier item.
		switch (bean.getType()) {
		case MALE:
			holder.age.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sex_male, 0, 0, 0);
			break;
		case FEMALE:
			holder.age.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sex_female, 0, 0, 0);
			break;
		case UNKNOWN:
			holder.age.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			break;
		}
		// A negative value means no age and leaves the text empty; for example 23 gives "23岁" and
		// -1 gives "".
		int age = bean.getDistance();
		if (age >= 0)
			holder.age.setText(Integer.toString(age) + "岁");
		else
			holder.age.setText("");
		holder.signature.setText(bean.getTag());
		// INVISIBLE hides the icon but keeps its space, so the row layout does not shift between
		// items.
		holder.hasPhoto.setVisibility(bean.isOpen() ? View.VISIBLE : View.INVISIBLE);
		// The "圈子距您" prefix is added only when getLocation() is SearchScope.CIRCLE; otherwise just
		// the formatted getScore() value is shown.
		holder.distance.setText((bean.getLocation() == SearchScope.CIRCLE ? "圈子距您" : "").concat(FormatUtil.formatDistance(bean.getScore())));
		return view;
	}

}
