/*
 * Request that pairs a target user ID with a message string, each stored by a final setter without
 * validation.
 */
package cn.zaltavo.backend.friend.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class PutFriendRemoteRequest extends RemoteRequest {
	private String id;
	private String message;

	public final void setId(String id) {
		this.id = id;
	}

	public final void setMessage(String message) {
		this.message = message;
	}
}
