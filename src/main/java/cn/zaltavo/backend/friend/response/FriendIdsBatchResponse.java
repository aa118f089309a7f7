/*
 * Response for a batch of friend IDs: the constructor accepts only results in code group 1025, and
 * parse reads the friend_ids array into friendIds.
 */
package cn.zaltavo.backend.friend.response;

import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.StateException;

import cn.zaltavo.backend._header.RemoteResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class FriendIdsBatchResponse extends RemoteResponse {
	/**
	 * 好友ID列表
	 */
	public String[] friendIds;

	public FriendIdsBatchResponse(JSONObject result) throws
			IncorrectResultException, StateException, RequestTimeoutException {
		super(result);
		// Only the upper 16 bits of code are compared, so a code of (1025 << 16) + 7 gives 1025
		// and passes, whatever the low bits hold.
		if (code >> 16 != 1025) {
			throw new IncorrectResultException(getClass());
		}
	}

	@Override
	public final void parse(JSONObject data) throws IncorrectResultException {
		// A missing or non-array friend_ids makes getJSONArray throw JSONException, which is
		// rethrown as IncorrectResultException with the cause kept.
		try {
			friendIds = JsonConverter.parseStrings(data.getJSONArray("friend_ids"));
		} catch (JSONException je) {
			throw new IncorrectResultException(getClass(), je);
		}
	}
}
