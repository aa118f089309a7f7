/*
 * Sends an extras request and hands back the reply JSON. build passes the request straight to
 * RequestEncoder.encode, which adds the request's bits, ids and payload to the params before
 * posting.
 */
package cn.zaltavo.backend._header;

import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class ExtraRequestBuilder {

	/**
	 * Private, so the class is used only through its static method.
	 */
	private ExtraRequestBuilder() {}

	/**
	 * Sends the request and returns the reply, as RequestEncoder.encode does.
	 */
	public static JSONObject build(BaseExtraRemoteRequest<?> request)
		throws IncorrectResultException, StateException, RequestTimeoutException
	{
		return RequestEncoder.encode(request);
	}
}
