/*
 * Response for a balloon extras read, typed to BalloonAttributes. It adds nothing to
 * ExtrasResponse except a check on the result code.
 */
package cn.zaltavo.backend.balloon.response;

import cn.zaltavo.backend._header.ExtrasResponse;
import cn.zaltavo.backend.model.BalloonAttributes;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class BalloonExtrasResponse extends ExtrasResponse<BalloonAttributes> {
	
	public BalloonExtrasResponse(JSONObject result)
	throws IncorrectResultException, StateException, RequestTimeoutException{
		super(result);
		// The upper 16 bits must be 518, so a code that belongs to another response type, such as
		// 519 for an extras write, throws.
		if(code >> 16 != 518){
			throw new IncorrectResultException(getClass());
		}
	}
}
