/*
 * Body-less response for MessageApi.deleteMessageMessage. Construction succeeds only when code
 * shifted right by 16 equals 1800. For example, 117964800 passes, while 118030336 (1801 × 65536)
 * throws IncorrectResultException.
 */
package cn.zaltavo.backend.message.response;

import cn.zaltavo.backend._header.NoBodyResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class DeleteMessageMessageResponse extends NoBodyResponse {

	public DeleteMessageMessageResponse(JSONObject json) throws IncorrectResultException, StateException, RequestTimeoutException {
		super(json);
		// upper 16 bits of the code must match this response
		if (code >> 16 != 1800)
			throw new IncorrectResultException(getClass());
	}
}
