/*
 * Request that pairs a target ID with a FriendResponse action, each assigned through its own final
 * setter. Neither setter checks for null, so an unset field simply stays null.
 */
package cn.zaltavo.backend.friend.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.FriendResponse;

/**
 * 好友处理请求
 */
public class PostFriendRemoteRequest extends RemoteRequest {
	private String id;
	private FriendResponse action;

	public final void setAction(FriendResponse action) {
		this.action = action;
	}

	public final void setId(String id) {
		this.id = id;
	}
}
