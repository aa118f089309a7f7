/*
 * Body-less response for MessageApi.deleteMessageBalloon. Construction succeeds only when code
 * shifted right by 16 equals 1795. For example, 117637123 (1795 × 65536 + 3) passes, and any
 * negative code fails because the shift keeps the sign.
 */
package cn.zaltavo.backend.message.response;

import cn.zaltavo.backend._header.NoBodyResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class DeleteMessageBalloonResponse extends NoBodyResponse {

	public DeleteMessageBalloonResponse(JSONObject json) throws IncorrectResultException, StateException, RequestTimeoutException {
		super(json);
		// upper 16 bits of the code must match this response
		if (code >> 16 != 1795)
			throw new IncorrectResultException(getClass());
	}
}
