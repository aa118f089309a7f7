/*
 * Request that holds a single user ID for a blacklist removal; the final setter stores it
 * unchecked.
 */
package cn.zaltavo.backend.friend.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class DeleteBlacklistRemoteRequest extends RemoteRequest {
	/**
	 * 要删除的用户ID
	 */
	private String id;

	public final void setId(String id) {
		this.id = id;
	}
}
