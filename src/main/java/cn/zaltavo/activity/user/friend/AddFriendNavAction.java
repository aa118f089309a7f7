/*
 * Navigation choices after a friend request is sent; BACK is the only one.
 */
package cn.zaltavo.activity.user.friend;

enum AddFriendNavAction {
	/**
	 * 返回上一页
	 */
	BACK;
}
