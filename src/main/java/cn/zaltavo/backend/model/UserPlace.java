/*
 * Describes where a user is. parse reads the record id and the user id, plus an optional single
 * place and an optional array of circle points, both turned into GeoPoint values through
 * JsonConverter.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPlace extends BaseResponse
{
	private GeoPoint location;
	private GeoPoint[] circles;
	private String userId;

	public UserPlace(JSONObject json) throws IncorrectResultException
	{
		super(json);
	}

	@Override
	public final void parse(JSONObject json) throws IncorrectResultException
	{
		try{
			tag = json.getString("id");
			userId = json.getString("user_id");
			// optJSONObject and optJSONArray return null for absent keys instead of throwing, so
			// place and circles can each be left out.
			location = JsonConverter.parseGeoPoint(json.optJSONObject("place"));
			circles = JsonConverter.parseGeoPoints(json.optJSONArray("circles"));
		}
		catch(JSONException e){
			throw new IncorrectResultException(getClass(), e);
		}
		// The record is rejected, with no cause attached, when it has neither a place nor any
		// circle point; for example, an absent place with an empty circles array fails here.
		if(location == null && circles.length == 0){
			throw new IncorrectResultException(getClass());
		}
	}

	public final String getUserId()
	{
		return userId;
	}

	public final GeoPoint getLocation()
	{
		return location;
	}

	public final GeoPoint[] getCircles()
	{
		return circles;
	}
}
