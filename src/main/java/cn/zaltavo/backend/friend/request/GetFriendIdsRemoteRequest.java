/*
 * Request that carries one user ID for a friend-ID lookup, assigned through a final setter.
 */
package cn.zaltavo.backend.friend.request;

import cn.zaltavo.backend._header.RemoteRequest;

/**
 * 获取好友ID列表请求
 */
public class GetFriendIdsRemoteRequest extends RemoteRequest {
	/**
	 * 用户ID
	 */
	private String id;

	public final void setId(String id) {
		this.id = id;
	}
}
