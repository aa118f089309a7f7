/*
 * Response without a parsed body that only validates the result: after the base class consumes it,
 * the constructor throws IncorrectResultException unless code >> 16 equals 1027.
 */
package cn.zaltavo.backend.friend.response;

import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.StateException;

import cn.zaltavo.backend._header.NoBodyResponse;

import org.json.JSONObject;

/**
 * 好友状态的回复
 */
public final class FriendStatusResponse extends NoBodyResponse {
	public FriendStatusResponse(JSONObject result) throws
			IncorrectResultException, StateException, RequestTimeoutException {
		super(result);
		if (code >> 16 != 1027) {
			throw new IncorrectResultException(getClass());
		}
	}
}
