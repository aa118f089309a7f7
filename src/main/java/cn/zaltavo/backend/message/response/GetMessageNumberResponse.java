/*
 * Response for MessageApi.getMessageNumber. The constructor accepts only codes whose upper 16 bits
 * equal 1798, so 117833728 passes and 117899264 fails. The parse method reads four integer
 * counters from top-level keys.
 */
package cn.zaltavo.backend.message.response;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetMessageNumberResponse extends RemoteResponse {

	/**
	 * The four counters stay 0 until parse assigns them.
	 */
	public int friendNumber;
	public int balloonNumber;
	public int messageNumber;
	public int systemNumber;

	public GetMessageNumberResponse(JSONObject json) throws IncorrectResultException, StateException, RequestTimeoutException {
		super(json);
		// upper 16 bits of the code must match this response
		if (code >> 16 != 1798)
			throw new IncorrectResultException(getClass());
	}

	/**
	 * Each key is required, because getInt throws JSONException when a key is missing or not
	 * convertible to int; org.json also turns a numeric string such as "5" into 5. The fields are
	 * filled in order, so a failure on system_number leaves the first three already set before
	 * IncorrectResultException is thrown.
	 */
	@Override
	public final void parse(JSONObject json) throws IncorrectResultException {
		try {
			friendNumber = json.getInt("friend_number");
			balloonNumber = json.getInt("balloon_number");
			messageNumber = json.getInt("message_number");
			systemNumber = json.getInt("system_number");
		} catch (JSONException e) {
			throw new IncorrectResultException(getClass(), e);
		}
	}
}
