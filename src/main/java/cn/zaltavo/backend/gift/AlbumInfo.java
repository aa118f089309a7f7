/*
 * Holds one album entry read from JSON. parse copies the id into the inherited tag and reads the
 * photo, name and description strings, which the getters return unchanged.
 */
package cn.zaltavo.backend.gift;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.common.exception.IncorrectResultException;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumInfo extends BaseResponse
{
	private String photo;
	private String name;
	private String description;

	public AlbumInfo(JSONObject json) throws IncorrectResultException
	{
		super(json);
	}

	@Override
	public final void parse(JSONObject json) throws IncorrectResultException
	{
		try
		{
			// All four keys are required, so a single missing key aborts the parse with an
			// IncorrectResultException that names this class.
			tag = json.getString("id");
			photo = json.getString("photo");
			name = json.getString("name");
			description = json.getString("description");
		}
		catch(JSONException e)
		{
			throw new IncorrectResultException(getClass(), e);
		}
	}

	public final String getPhoto()
	{
		return photo;
	}

	public final String getName()
	{
		return name;
	}

	public final String getDescription()
	{
		return description;
	}
}
