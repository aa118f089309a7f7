/*
 * Extras response typed on ReadState. After the base class consumes the result, the constructor
 * throws IncorrectResultException unless the code's upper 16 bits equal 2308.
 */
package cn.zaltavo.backend.gift.response;

import cn.zaltavo.backend._header.ExtrasResponse;
import cn.zaltavo.backend.model.ReadState;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

/**
 * 礼物列表回复
 */
public final class GiftListResponse extends ExtrasResponse<ReadState> {
	public GiftListResponse(JSONObject result) throws IncorrectResultException,
			StateException, RequestTimeoutException {
		super(result);
		if (code >> 16 != 2308) {
			throw new IncorrectResultException(getClass());
		}
	}
}
