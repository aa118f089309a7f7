/*
 * Parses the common reply envelope inside the constructor: the code and description are read
 * first, then the subclass's parse runs on the body only when the status part of the code is 0.
 */
package cn.zaltavo.backend._header;

import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {"code", "description", "body"}. The body is parsed only when the status is 0.
 */
public abstract class RemoteResponse extends ResponseHeader {

	protected RemoteResponse(JSONObject result)
		throws IncorrectResultException, StateException, RequestTimeoutException
	{
		try {
			code = result.getInt("code");
		} catch (JSONException e) {
			// A missing or non-integer code rejects the whole reply as an IncorrectResultException
			// naming the concrete subclass.
			throw new IncorrectResultException(getClass(), e);
		}
		description = result.optString("description", null);
		// Only the low 16 bits are tested, so code 0x00030000 (type 3, status 0) still counts as
		// success and its body is parsed.
		if ((code & 0xFFFF) == 0) {
			final JSONObject body = result.optJSONObject("body");
			// A missing body is parsed as an empty object, so parse never gets null. parse runs
			// before subclass field initializers, so fields it sets must have none.
			parse(body == null ? new JSONObject() : body);
		}
	}

	public abstract void parse(JSONObject body) throws IncorrectResultException;
}
