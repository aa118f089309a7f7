/*
 * Response for MessageApi.getMessageSystems. The constructor accepts only codes whose upper 16
 * bits equal 1796, meaning 117702656 to 117768191. The parse method builds a map of ActivityItem
 * values from the "infos" array.
 */
package cn.zaltavo.backend.message.response;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.model.ActivityItem;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetMessageSystemsResponse extends RemoteResponse {

	/**
	 * Stays null until parse succeeds.
	 */
	public Map<String, ActivityItem> systems;

	/**
	 * The code is verified only after super(json) has finished, and only IncorrectResultException
	 * comes from this body.
	 */
	public GetMessageSystemsResponse(JSONObject json) throws IncorrectResultException, StateException, RequestTimeoutException {
		super(json);
		// upper 16 bits of the code must match this response
		if (code >> 16 != 1796)
			throw new IncorrectResultException(getClass());
	}

	/**
	 * A missing or non-array "infos" throws JSONException, which is rethrown as
	 * IncorrectResultException with the cause kept.
	 */
	@Override
	public final void parse(JSONObject json) throws IncorrectResultException {
		try {
			systems = JsonConverter.parseMap(json.getJSONArray("infos"), ActivityItem.class);
		} catch (JSONException e) {
			throw new IncorrectResultException(getClass(), e);
		}
	}
}
