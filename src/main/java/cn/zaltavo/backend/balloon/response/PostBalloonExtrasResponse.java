/*
 * Response for writing balloon extras, typed to BalloonAttributes. Beyond ExtrasResponse it only
 * checks the result code.
 */
package cn.zaltavo.backend.balloon.response;

import cn.zaltavo.backend._header.ExtrasResponse;
import cn.zaltavo.backend.model.BalloonAttributes;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class PostBalloonExtrasResponse extends ExtrasResponse<BalloonAttributes>{

	public PostBalloonExtrasResponse(JSONObject result)
	throws IncorrectResultException, StateException, RequestTimeoutException {
		super(result);
		// Codes whose upper 16 bits differ from 519, such as a read result with 518, throw.
		if(code >> 16 != 519){
			throw new IncorrectResultException(getClass());
		}
	}

}
