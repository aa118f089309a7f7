/*
 * Response for a friend-ID list: the constructor rejects any result whose code's upper 16 bits are
 * not 1030, and parse fills friendIds from the friend_ids array.
 */
package cn.zaltavo.backend.friend.response;

import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.StateException;

import cn.zaltavo.backend._header.RemoteResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友ID列表的回复
 */
public final class FriendIdsResponse extends RemoteResponse {
	/**
	 * 好友ID列表
	 */
	public String[] friendIds;

	public FriendIdsResponse(JSONObject result) throws IncorrectResultException,
			StateException, RequestTimeoutException {
		super(result);
		// For example, a code of 1030 << 16 with any low bits shifts down to 1030 and passes;
		// every other group throws.
		if (code >> 16 != 1030) {
			throw new IncorrectResultException(getClass());
		}
	}

	@Override
	public final void parse(JSONObject data) throws IncorrectResultException {
		// A missing or non-array friend_ids key surfaces as JSONException and is rethrown as
		// IncorrectResultException with the cause.
		try {
			friendIds = JsonConverter.parseStrings(data.getJSONArray("friend_ids"));
		} catch (JSONException je) {
			throw new IncorrectResultException(getClass(), je);
		}
	}
}
