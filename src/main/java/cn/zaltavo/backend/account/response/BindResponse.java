/*
 * Wraps the reply to a bind call, reading only the result code. The superclass constructor runs
 * first, and the type check runs afterwards.
 */
package cn.zaltavo.backend.account.response;

import cn.zaltavo.backend._header.NoBodyResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class BindResponse extends NoBodyResponse {
	
	public BindResponse(JSONObject json) throws IncorrectResultException, StateException, RequestTimeoutException {
		super(json);
		// the upper 16 bits of the result code name the response type
		if ((code >> 16) != 0x0103)
			throw new IncorrectResultException(getClass());
	}
	
}
