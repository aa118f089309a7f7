/*
 * Request taken by MessageApi.putMessage, carrying id, userId, balloonId and the message text.
 * Each value is set through a final setter that stores it unchecked, including null.
 */
package cn.zaltavo.backend.message.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class PutMessageRemoteRequest extends RemoteRequest {

	private String id;
	private String userId;

	private String balloonId;
	private String message;

	public final void setId(String id) {
		this.id = id;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setBalloonId(String balloonId) {
		this.balloonId = balloonId;
	}

	public final void setMessage(String message) {
		this.message = message;
	}
}
