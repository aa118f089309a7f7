/*
 * Response without a parsed body that only validates the result: the constructor throws
 * IncorrectResultException unless the code's upper 16 bits equal 1026.
 */
package cn.zaltavo.backend.friend.response;

import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.StateException;

import cn.zaltavo.backend._header.NoBodyResponse;

import org.json.JSONObject;

/**
 * 好友列表的回复
 */
public final class FriendListResponse extends NoBodyResponse {
	public FriendListResponse(JSONObject result) throws IncorrectResultException,
			StateException, RequestTimeoutException {
		super(result);
		if (code >> 16 != 1026) {
			throw new IncorrectResultException(getClass());
		}
	}
}
