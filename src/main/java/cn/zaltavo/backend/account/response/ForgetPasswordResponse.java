/*
 * Wraps the reply to a forget-password call; only the result code's upper 16 bits are checked
 * here.
 */
package cn.zaltavo.backend.account.response;

import cn.zaltavo.backend._header.NoBodyResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class ForgetPasswordResponse extends NoBodyResponse {
	
	public ForgetPasswordResponse(JSONObject json) throws IncorrectResultException, StateException, RequestTimeoutException {
		super(json);
		// For example, 0x01050000 passes this check, while a reply tagged 0x0104 is rejected with
		// IncorrectResultException.
		if ((code >> 16) != 0x0105)
			throw new IncorrectResultException(getClass());
	}
	
}
