/*
 * Body-less response for MessageApi.deleteMessageBalloons. Construction succeeds only when code
 * shifted right by 16 equals 1801, so every code from 118030336 to 118095871 passes. The lower 16
 * bits are ignored by this check.
 */
package cn.zaltavo.backend.message.response;

import cn.zaltavo.backend._header.NoBodyResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class DeleteMessageBalloonsResponse extends NoBodyResponse {

	public DeleteMessageBalloonsResponse(JSONObject json) throws IncorrectResultException, StateException, RequestTimeoutException {
		super(json);
		// upper 16 bits of the code must match this response
		if (code >> 16 != 1801)
			throw new IncorrectResultException(getClass());
	}
}
