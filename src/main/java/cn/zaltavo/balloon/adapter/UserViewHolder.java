/*
 * Caches one user row's views, plus the owning adapter, so UserListAdapter can refill a recycled
 * row without searching its layout.
 */
package cn.zaltavo.balloon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用户/圈子列表单元视图夹持类
 */
final class UserViewHolder
{
	// 头像
	ImageView avatarImage;

	// 昵称
	TextView nameText;

	// 性别、年龄
	TextView ageText;

	// 个性签名
	TextView signatureText;

	// 共同圈子
	public TextView commonCircleText;
	
	final UserListAdapter adapter;
	
	UserViewHolder(UserListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
