package cn.zaltavo.adapter.nearby.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.middle.nearby.bean.NearbyUser;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.ViewUtil;
import com.a.a_2;

/**
 * A implementation of {@link ArrayAdapter} for displaying user items, in purpose of be showed in {@link GridView}.
 * {@link UserViewHolder} is used to improve performance.
 * 
 */
public final class UserAdapter extends ArrayAdapter<NearbyUser> {

	public UserAdapter(Context c) {
		super(c, 0);
	}
	
	@Override
	public final View getView(int position, View cv, ViewGroup ap) {
		// ViewHolder is used to improve performance
		UserViewHolder mViewHolder;
		
		if (cv == null) {
			// root View
			cv = ViewUtil.inflateAdapterLayout(this, R.layout.user_grid_item);
			
			// create and store the model View holder
			mViewHolder = new UserViewHolder();
			mViewHolder.photo = (ImageView) cv.findViewById(R.id.user_grid_item_photo_image);
			mViewHolder.name = (TextView) cv.findViewById(R.id.user_grid_item_name_text);
			mViewHolder.sex = (ImageView) cv.findViewById(R.id.user_grid_item_sex_image);
			mViewHolder.age = (TextView) cv.findViewById(R.id.user_grid_item_age_text);
			mViewHolder.hasPhoto = (ImageView) cv.findViewById(R.id.user_grid_item_has_photo_image);
			mViewHolder.signature = (TextView) cv.findViewById(R.id.user_grid_item_signature_text);
			
			cv.setTag(mViewHolder);
		} else {
			// extract the stored model View holder
			mViewHolder = (UserViewHolder) cv.getTag();
		}
		
		NearbyUser mItem = getItem(position);
		// set up view elements
		PhotoLoader.loadUserPhoto(new a_2(cv).a(mViewHolder.photo), mItem.photo);
		mViewHolder.name.setText(mItem.name);
		// UNKNOWN hides the icon with GONE. Both known sexes set VISIBLE again because a recycled
		// cell may have been hidden.
		switch (mItem.sex) {
			case MALE:
				mViewHolder.sex.setImageResource(R.drawable.sex_male);
				mViewHolder.sex.setVisibility(View.VISIBLE);
				break;
			case FEMALE:
				mViewHolder.sex.setImageResource(R.drawable.sex_female);
				mViewHolder.sex.setVisibility(View.VISIBLE);
				break;
			case UNKNOWN:
				mViewHolder.sex.setVisibility(View.GONE);
				break;
		}
		// Only a negative age hides the text; zero still shows, so 0 gives "0岁" and 25 gives
		// "25岁".
		int age = mItem.age;
		if (age >= 0) {
			mViewHolder.age.setText(Integer.toString(age) + "岁");
			mViewHolder.age.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.age.setVisibility(View.GONE);
		}
		// GONE collapses the marker's space, unlike the INVISIBLE used for the similar marker in
		// BalloonAdapter.
		mViewHolder.hasPhoto.setVisibility(mItem.hasPhoto ? View.VISIBLE : View.GONE);
		mViewHolder.signature.setText(mItem.signature);
		
		return cv;
	}
}
