/*
 * Response for a gift-ID list: the constructor accepts only results in code group 2305, and parse
 * copies the gift_ids array into giftIds.
 */
package cn.zaltavo.backend.gift.response;

import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.StateException;

import cn.zaltavo.backend._header.RemoteResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物ID列表回复
 */
public final class GiftIdsResponse extends RemoteResponse {
	/**
	 * 礼物ID列表
	 */
	public String[] giftIds;

	public GiftIdsResponse(JSONObject result) throws IncorrectResultException, StateException,
			RequestTimeoutException {
		super(result);
		// Only the upper 16 bits matter: (2305 << 16) + 3 shifts to 2305 and passes.
		if (code >> 16 != 2305) {
			throw new IncorrectResultException(getClass());
		}
	}

	@Override
	public final void parse(JSONObject data) throws IncorrectResultException {
		try {
			// A missing or non-array gift_ids throws JSONException, rethrown as
			// IncorrectResultException with the cause.
			giftIds = JsonConverter.parseStrings(data.getJSONArray("gift_ids"));
		} catch (JSONException je) {
			throw new IncorrectResultException(getClass(), je);
		}
	}
}
