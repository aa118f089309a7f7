/*
 * Response for MessageApi.getMessages. The constructor accepts only codes whose upper 16 bits
 * equal 1804, so 118226944 passes and 118292480 fails. The parse method reads a required user id,
 * an optional balloon id and a map of DirectedMessage entries from "infos".
 */
package cn.zaltavo.backend.message.response;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.model.DirectedMessage;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetMessagesResponse extends RemoteResponse {

	public String userId;
	/**
	 * Null when the result has no balloon_id.
	 */
	public String balloonId;
	public Map<String, DirectedMessage> entries;

	public GetMessagesResponse(JSONObject json) throws IncorrectResultException, StateException, RequestTimeoutException {
		super(json);
		// upper 16 bits of the code must match this response
		if (code >> 16 != 1804)
			throw new IncorrectResultException(getClass());
	}

	/**
	 * user_id is read first and is required, because getString throws JSONException when it is
	 * missing. optString with a null default lets balloon_id be absent without failing. A missing
	 * "infos" still fails after userId and balloonId are set. Every JSONException becomes
	 * IncorrectResultException with its cause.
	 */
	@Override
	public final void parse(JSONObject json) throws IncorrectResultException {
		try {
			userId = json.getString("user_id");
			balloonId = json.optString("balloon_id", null);
			entries = JsonConverter.parseMap(json.getJSONArray("infos"), DirectedMessage.class);
		} catch (JSONException e) {
			throw new IncorrectResultException(getClass(), e);
		}
	}
}
