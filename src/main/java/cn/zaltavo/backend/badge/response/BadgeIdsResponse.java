/*
 * Wraps the JSON returned for a badge id query and exposes the ids as a string array.
 */
package cn.zaltavo.backend.badge.response;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONException;
import org.json.JSONObject;

public final class BadgeIdsResponse extends RemoteResponse{
	/**
	 * 会员拥有特定的徽章id集合
	 */
	public String[] badgeIds;

	public BadgeIdsResponse(JSONObject result)
			throws IncorrectResultException, StateException,
			RequestTimeoutException {
		super(result);
		// Only the upper 16 bits are compared, so any code from 184614912 (2817 × 65536) through
		// 184680447 is accepted.
		if(code >> 16 != 2817){
			throw new IncorrectResultException(getClass());
		}
	}

	@Override
	public final void parse(JSONObject result)
			throws IncorrectResultException {
		try{
			badgeIds = JsonConverter.parseStrings(result.getJSONArray("badge_ids"));
		} catch(JSONException e){
			// A missing or non-array badge_ids entry becomes IncorrectResultException carrying the
			// JSONException.
			throw new IncorrectResultException(getClass(), e);
		}
	}

}
