/*
 * Reads an id and a latitude and longitude pair from JSON into a simple holder; parse fills the
 * fields and the two getters return them.
 */
package cn.zaltavo.backend.gift;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.common.exception.IncorrectResultException;

import org.json.JSONException;
import org.json.JSONObject;

public class Location extends BaseResponse
{
	private float latitude;
	private float longitude;

	public Location(JSONObject json) throws IncorrectResultException
	{
		super(json);
	}

	@Override
	public final void parse(JSONObject json) throws IncorrectResultException
	{
		try
		{
			tag = json.getString("id");
			// The double is narrowed to float; near 116 degrees adjacent floats are about
			// 0.0000076 apart, so the sixth decimal of a coordinate may shift.
			latitude = (float)json.getDouble("latitude");
			longitude = (float)json.getDouble("longitude");
		}
		catch(JSONException e)
		{
			throw new IncorrectResultException(getClass(), e);
		}
	}

	public final float getLatitude()
	{
		return latitude;
	}

	public final float getLongitude()
	{
		return longitude;
	}
}
