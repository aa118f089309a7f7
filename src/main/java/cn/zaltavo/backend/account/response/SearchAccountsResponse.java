/*
 * Wraps the reply to an account search. The constructor requires the code tag 0x0109, and parse
 * turns the user_ids JSON array into a String array through JsonConverter.parseStrings.
 */
package cn.zaltavo.backend.account.response;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchAccountsResponse extends RemoteResponse {
	
	public String[] userIds;
	
	public SearchAccountsResponse(JSONObject json) throws IncorrectResultException, StateException, RequestTimeoutException {
		super(json);
		if ((code >> 16) != 0x0109)
			throw new IncorrectResultException(getClass());
	}
	
	@Override
	public final void parse(JSONObject json) throws IncorrectResultException {
		try {
			userIds = JsonConverter.parseStrings(json.getJSONArray("user_ids"));
		} catch (JSONException e) {
			throw new IncorrectResultException(getClass(), e);
		}
	}
	
}
