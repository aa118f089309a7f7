/*
 * Holds one gift record parsed from JSON. parse reads id, photo, name, price, type and comment
 * into fields that the getters return, and any missing key aborts the whole parse.
 */
package cn.zaltavo.backend.gift;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.common.datatype.GiftClassification;
import cn.zaltavo.common.exception.IncorrectResultException;

import org.json.JSONException;
import org.json.JSONObject;

public class Gift extends BaseResponse
{
	private String photo;
	private String name;
	private int price;
	private GiftClassification classification;
	private String comment;

	public Gift(JSONObject json) throws IncorrectResultException
	{
		super(json);
	}

	@Override
	public final void parse(JSONObject json) throws IncorrectResultException
	{
		try
		{
			tag = json.getString("id");
			photo = json.getString("photo");
			name = json.getString("name");
			price = json.getInt("price");
			// The numeric type value is turned into a GiftClassification through fromValue, so the
			// JSON key is type while the getter is getClassification.
			classification = GiftClassification.fromValue(json.getInt("type"));
			comment = json.getString("comment");
		}
		catch(JSONException e){
			// The wrapper keeps the JSONException as its cause and tags it with this class.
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

	public final int getPrice()
	{
		return price;
	}

	public final GiftClassification getClassification()
	{
		return classification;
	}

	public final String getComment()
	{
		return comment;
	}
}
