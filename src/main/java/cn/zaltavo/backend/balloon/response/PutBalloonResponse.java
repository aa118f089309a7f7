/*
 * Result of creating a balloon, built on NoBodyResponse, so only the result code is checked here.
 */
package cn.zaltavo.backend.balloon.response;

import cn.zaltavo.backend._header.NoBodyResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class PutBalloonResponse extends NoBodyResponse{

	public PutBalloonResponse(JSONObject result)
	throws IncorrectResultException, StateException, RequestTimeoutException {
		super(result);
		// The upper 16 bits must be 516, which means codes 33816576 through 33882111.
		if(code >> 16 != 516){
			throw new IncorrectResultException(getClass());
		}
	}
}
