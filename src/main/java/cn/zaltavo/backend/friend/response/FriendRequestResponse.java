/*
 * Response without a parsed body that only validates the result: after the base class consumes it,
 * the constructor throws IncorrectResultException unless code >> 16 equals 1031.
 */
package cn.zaltavo.backend.friend.response;

import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.StateException;

import cn.zaltavo.backend._header.NoBodyResponse;

import org.json.JSONObject;

/**
 * 好友请求的回复
 */
public final class FriendRequestResponse extends NoBodyResponse {
	public FriendRequestResponse(JSONObject result) throws IncorrectResultException,
			StateException, RequestTimeoutException {
		super(result);
		if (code >> 16 != 1031) {
			throw new IncorrectResultException(getClass());
		}
	}
}
