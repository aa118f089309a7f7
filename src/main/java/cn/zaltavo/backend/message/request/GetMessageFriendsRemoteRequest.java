/*
 * Request taken by MessageApi.getMessageFriends, carrying one boundary string set by setter.
 */
package cn.zaltavo.backend.message.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class GetMessageFriendsRemoteRequest extends RemoteRequest {

	private String boundary;

	public final void setBoundary(String boundary) {
		this.boundary = boundary;
	}
}
