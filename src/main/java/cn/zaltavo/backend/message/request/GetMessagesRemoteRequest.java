/*
 * Request taken by MessageApi.getMessages. It carries message, user and balloon identifiers, a
 * boundary string and a MessageAge direction. Each field has its own final setter that stores the
 * value unchecked, so null is kept as given.
 */
package cn.zaltavo.backend.message.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.MessageAge;

public class GetMessagesRemoteRequest extends RemoteRequest {
	private String id;
	private String userId;

	private String balloonId;
	private String boundary;
	private MessageAge direction;

	public final void setDirection(MessageAge direction) {
		this.direction = direction;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setBalloonId(String balloonId) {
		this.balloonId = balloonId;
	}

	public final void setBoundary(String boundary) {
		this.boundary = boundary;
	}
}
