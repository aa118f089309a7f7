/*
 * Request carrying a gift's type, ID, secret flag, comment and a user ID, each stored by its own
 * final setter. Because secret is a primitive boolean, it stays false until setSecret is called,
 * while the other fields stay null.
 */
package cn.zaltavo.backend.gift.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.GiftType;

/**
 * 更新礼物信息请求
 */
public class PutGiftRemoteRequest extends RemoteRequest {
	private GiftType type;
	private String id;
	private boolean secret;
	private String comment;
	private String userId;

	public final void setType(GiftType type) {
		this.type = type;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setSecret(boolean secret) {
		this.secret = secret;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setComment(String comment) {
		this.comment = comment;
	}
}
