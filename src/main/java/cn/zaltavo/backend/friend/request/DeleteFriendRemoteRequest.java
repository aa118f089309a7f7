/*
 * Request that holds a single friend ID for a deletion; the final setter stores it without any
 * null or format check.
 */
package cn.zaltavo.backend.friend.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class DeleteFriendRemoteRequest extends RemoteRequest {
	/**
	 * 要删除的好友ID
	 */
	private String id;

	public final void setId(String id) {
		this.id = id;
	}
}
