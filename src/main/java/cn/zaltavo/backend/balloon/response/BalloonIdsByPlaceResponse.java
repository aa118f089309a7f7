/*
 * Wraps the JSON returned by a place-based balloon query and exposes the ids from its balloon_ids
 * array.
 */
package cn.zaltavo.backend.balloon.response;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONException;
import org.json.JSONObject;

public final class BalloonIdsByPlaceResponse extends RemoteResponse{
	/**
	 * 气球id集合
	 */
	public String[] balloonIds;
	
	public BalloonIdsByPlaceResponse(JSONObject result)
	throws IncorrectResultException, StateException, RequestTimeoutException{
		super(result);
		// Only code >> 16 is compared, so any code from 34144256 (521 × 65536) through 34209791
		// passes; any other code throws.
		if(code >> 16 != 521){
			throw new IncorrectResultException(getClass());
		}
	}

	@Override
	public final void parse(JSONObject result)
	throws IncorrectResultException {
		try{
			balloonIds = JsonConverter.parseStrings(result.getJSONArray("balloon_ids"));
		} catch(JSONException e){
			// A missing or non-array balloon_ids entry becomes IncorrectResultException carrying
			// the JSONException.
			throw new IncorrectResultException(getClass(), e);
		}
	}

}
