/*
 * Body-less response for MessageApi.putMessage. Construction succeeds only when code shifted right
 * by 16 equals 1805. For example, 118292480 passes, while 118358016 (1806 × 65536) throws
 * IncorrectResultException.
 */
package cn.zaltavo.backend.message.response;

import cn.zaltavo.backend._header.NoBodyResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class PutMessageResponse extends NoBodyResponse {

	public PutMessageResponse(JSONObject json) throws IncorrectResultException, StateException, RequestTimeoutException {
		super(json);
		// upper 16 bits of the code must match this response
		if (code >> 16 != 1805)
			throw new IncorrectResultException(getClass());
	}
}
