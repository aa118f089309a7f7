/*
 * Request for gift IDs tied to a user, carrying the user ID, a Direction type and a boundary
 * string. Each is stored by a final setter without validation.
 */
package cn.zaltavo.backend.gift.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.Direction;

/**
 * 获取礼物ID请求
 */
public class GetGiftIdsByUserIdRemoteRequest extends RemoteRequest {
	private String boundary;
	private Direction type;
	private String userId;

	public final void setType(Direction type) {
		this.type = type;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setBoundary(String boundary) {
		this.boundary = boundary;
	}
}
