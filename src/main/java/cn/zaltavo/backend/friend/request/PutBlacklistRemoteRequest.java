/*
 * Request that holds one target user ID for a blacklist addition, set unchecked.
 */
package cn.zaltavo.backend.friend.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class PutBlacklistRemoteRequest extends RemoteRequest {
	/**
	 * 目标用户ID
	 */
	private String id;

	public final void setId(String id) {
		this.id = id;
	}
}
