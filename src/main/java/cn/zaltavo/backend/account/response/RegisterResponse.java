/*
 * Wraps the reply to a register call. The constructor requires the code tag 0x0102, and parse
 * copies the token and user_id strings into public fields.
 */
package cn.zaltavo.backend.account.response;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterResponse extends RemoteResponse {
	
	public String userId;
	public String token;
	
	public RegisterResponse(JSONObject json) throws IncorrectResultException, StateException, RequestTimeoutException {
		super(json);
		if ((code >> 16) != 0x0102)
			throw new IncorrectResultException(getClass());
	}
	
	@Override
	public final void parse(JSONObject json) throws IncorrectResultException {
		try {
			token = json.getString("token");
			userId = json.getString("user_id");
		} catch (JSONException e) {
			throw new IncorrectResultException(getClass(), e);
		}
	}
	
}
