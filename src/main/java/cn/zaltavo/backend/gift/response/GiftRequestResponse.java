/*
 * Response without a parsed body that only validates the result: the constructor throws
 * IncorrectResultException unless code >> 16 equals 2307.
 */
package cn.zaltavo.backend.gift.response;

import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.StateException;

import cn.zaltavo.backend._header.NoBodyResponse;

import org.json.JSONObject;

/**
 * 礼物请求回复
 */
public final class GiftRequestResponse extends NoBodyResponse {
	public GiftRequestResponse(JSONObject result) throws IncorrectResultException, StateException,
			RequestTimeoutException {
		super(result);
		if (code >> 16 != 2307) {
			throw new IncorrectResultException(getClass());
		}
	}
}
