/*
 * Renders CircleItem entries as user rows showing avatar, name, gender and age, signature and
 * shared circles. getView inflates user_user_list_item for a new row and caches its views in a
 * UserViewHolder kept as the row's tag. It then refills those views from the item on every call,
 * and the avatar is requested from PhotoLoader using the item's URL.
 */
package cn.zaltavo.balloon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.middle.circle.detail.CircleItem;
import cn.zaltavo.util.FormatUtil;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.ViewUtil;

/**
 * 用户/圈子列表适配器
 */
public final class UserListAdapter extends ArrayAdapter<CircleItem>
{	
	public UserListAdapter(Context context)
	{
		super(context, 0);
	}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		final UserViewHolder viewHolder;
		if (convertView == null)
		{
			convertView = ViewUtil.inflateAdapterLayout(this, R.layout.user_user_list_item);
			viewHolder = new UserViewHolder(this);
			viewHolder.avatarImage = (ImageView) convertView.findViewById(R.id.user_list_item_photo_image);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.user_list_item_name_text);
			viewHolder.ageText = (TextView) convertView.findViewById(R.id.user_list_item_age_text);
			viewHolder.signatureText = (TextView) convertView.findViewById(R.id.user_list_item_signature_text);
			// The shared-circle block is made visible once, at inflation; recycled rows keep that
			// state, so it is not set again below.
			convertView.findViewById(R.id.user_list_item_common_circle_layout).setVisibility(View.VISIBLE);
			viewHolder.commonCircleText = (TextView) convertView.findViewById(R.id.user_list_item_common_circle_text);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (UserViewHolder) convertView.getTag();
		}

		final CircleItem item = getItem(position);
		
        PhotoLoader.loadUserPhoto(new com.a.a_2(convertView).a(viewHolder.avatarImage), item.getUrl());
        
        viewHolder.nameText.setText(item.getName());
        
        // 设置性别图标
        switch (item.getInfo())
        {
		case MALE:
			viewHolder.ageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sex_male, 0, 0, 0);
			break;
		case FEMALE:
			viewHolder.ageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sex_female, 0, 0, 0);
			break;
		// UNKNOWN clears the icon explicitly, because a recycled row may still carry the male or
		// female icon from a previous item.
		case UNKNOWN:
			viewHolder.ageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			break;
		default:
			break;
		}
		
        final int age = item.getCount();
        // A negative count means no age is shown. The text is then cleared.
        if (age >= 0)
        {
        	// An age of 25 is shown as 25岁.
        	viewHolder.ageText.setText(Integer.toString(age) + "岁");
        }
        else
        {
        	viewHolder.ageText.setText("");
        }

        viewHolder.signatureText.setText(item.getSummary());
        // The shared circles follow a fixed label prefix and are formatted by
        // FormatUtil.formatBeanList.
        viewHolder.commonCircleText.setText("共同圈子：" + FormatUtil.formatBeanList(item.getBeans()));
		return convertView;
	}
}
