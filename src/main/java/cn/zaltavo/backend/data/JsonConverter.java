/*
 * Converts between JSON and the app's response and request objects. Parsing builds each response
 * through its public constructor taking a JSONObject and keys collections by getId(). Coordinates
 * are decimal degrees in JSON and integer millionths of a degree in GeoPoint. Dates use one
 * pattern with a numeric zone offset in both directions. Requests are serialized by reflecting
 * over their own non-public fields.
 */
package cn.zaltavo.backend.data;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.exception.IncorrectResultException;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonConverter {

	/**
	 * Any reflection or constructor failure, including a class without such a constructor,
	 * surfaces as IncorrectResultException.
	 */
	private static <T extends BaseResponse> T createFromJson(JSONObject json, Class<T> clazz) throws IncorrectResultException {
		try {
			return clazz.getConstructor(JSONObject.class).newInstance(json);
		} catch (Exception e) {
			throw new IncorrectResultException(JsonConverter.class, e);
		}
	}

	/**
	 * Scaling truncates toward zero: a latitude of 12.5 gives 12500000, and -0.0000005 gives 0. A
	 * null object yields a null point rather than an error.
	 */
	public static GeoPoint parseGeoPoint(JSONObject json) throws IncorrectResultException {
		try {
			return json == null ? null :
				new GeoPoint((int)(json.getDouble("latitude") * 1E6),
					(int)(json.getDouble("longitude") * 1E6));
		} catch (JSONException e) {
			throw new IncorrectResultException(JsonConverter.class, e);
		}
	}

	public static Date parseDate(String date) throws IncorrectResultException {
		try {
			// Pattern letter Z expects an offset such as +0800. A new formatter is made per call,
			// so no SimpleDateFormat instance is shared between threads.
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.CHINA).parse(date);
		} catch (ParseException e) {
			throw new IncorrectResultException(JsonConverter.class, e);
		}
	}

	/**
	 * Array order is not kept, and an element with a repeated id replaces the earlier one.
	 */
	public static <T extends BaseResponse> Map<String, T> parseMap(JSONArray json, Class<T> clazz) throws IncorrectResultException {
		Map<String, T> items;
		if (json == null || json.length() == 0) items = Collections.emptyMap();
		else {
			items = new HashMap<>(json.length());
			for (int i = 0, count = json.length(); i < count; i++) {
				T item = createFromJson(json.optJSONObject(i), clazz);
				items.put(item.getId(), item);
			}
		}
		return items;
	}

	/**
	 * With preserve set, the map iterates in array order. A repeated id keeps its first position
	 * but takes the later value, as LinkedHashMap does on reinsertion.
	 */
	public static <T extends BaseResponse> Map<String, T> parseOrderedMap(JSONArray json, Class<T> clazz, boolean preserve)
		throws IncorrectResultException
	{
		Map<String, T> items;
		if (json == null || json.length() == 0) items = Collections.emptyMap();
		else {
			if (preserve) items = new LinkedHashMap<>(json.length());
			else items = new HashMap<>(json.length());

			for (int i = 0, count = json.length(); i < count; i++) {
				T item = createFromJson(json.optJSONObject(i), clazz);
				items.put(item.getId(), item);
			}
		}
		return items;
	}

	public static JSONArray toJsonArray(final String[] values) {
		final JSONArray json = new JSONArray();
		for (String value : values) {
			json.put(value);
		}
		return json;
	}

	public static JSONObject toJsonObject(RemoteRequest request)
		throws IncorrectResultException
	{
		return reflectToJson(request);
	}

	/**
	 * Divides by 1e6 as a double, so 12500000 becomes 12.5.
	 */
	public static JSONObject geoPointToJson(GeoPoint point) {
		final JSONObject json = new JSONObject();
		try {
			json.put("latitude", point.getLatitudeE6() / 1e6);
			json.put("longitude", point.getLongitudeE6() / 1e6);
		} catch (JSONException e) {}
		return json;
	}

	// Serializes the non-public fields of the object by reflection.
	private static JSONObject reflectToJson(Object object)
		throws IncorrectResultException
	{
		// Only fields declared by the object's own class are read, not inherited ones. Null values
		// are omitted, booleans become 1 or 0, and enums are written from their public int field
		// named value. Fields of any other type, including long and boxed types, are left out.
		final JSONObject json = new JSONObject();

		final Field[] fields = object.getClass().getDeclaredFields();
		// A JSONException ends the loop and returns the fields written so far. Any other failure,
		// such as an enum without a public value field, is wrapped in IncorrectResultException.
		try {

			for (Field field : fields) {
				if (!Modifier.isPublic(field.getModifiers())) {
					field.setAccessible(true);
					final String name = FieldNames.toJsonKey(field.getName());
					final Object value = field.get(object);
					if (value != null) {
						if (field.getType() == int.class) {
							json.put(name, value);
						} else if (field.getType() == boolean.class) {
							json.put(name, ((Boolean) value) ? 1 : 0);
						} else if (field.getType() == String.class) {
							json.put(name, value);
						} else if (field.getType() == String[].class) {
							json.put(name, toJsonArray((String[])value));
						} else if (field.getType().isEnum()) {
							json.put(name, value.getClass().getField("value").getInt(value));
						} else if (field.getType() == GeoPoint.class) {
							json.put(name, geoPointToJson((GeoPoint)value));
						} else if (field.getType() == Date.class) {
							json.put(name, dateToJson((Date)value).getString("time"));
						}
					}
				}
			}
		} catch (JSONException ignored) {}
		catch (Exception e) {
			throw new IncorrectResultException(JsonConverter.class, e);
		}


		return json;
	}

	public static JSONObject dateToJson(Date date) {
		final JSONObject json = new JSONObject();
		try {
			final SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.CHINA);
			json.put("time", parser.format(date));
		} catch (JSONException ignored) {}
		return json;
	}

	/**
	 * An element that is not an object comes back as a null point, because optJSONObject yields
	 * null and parseGeoPoint passes null through.
	 */
	public static GeoPoint[] parseGeoPoints(JSONArray jsonPoints) throws IncorrectResultException {
		final GeoPoint[] points = jsonPoints == null || jsonPoints.length() == 0 ?
			new GeoPoint[0] :
			new GeoPoint[jsonPoints.length()];
		for (int i = 0, length = points.length; i < length; i++) {
			points[i] = parseGeoPoint(jsonPoints.optJSONObject(i));
		}
		return points;
	}

	/**
	 * Null or empty input gives an empty array rather than null.
	 */
	public static String[] parseStrings(JSONArray jsonStrings) {
		final String[] strings = jsonStrings == null || jsonStrings.length() == 0 ?
			new String[0] :
			new String[jsonStrings.length()];
		for (int i = 0, length = strings.length; i < length; i++) {
			strings[i] = jsonStrings.optString(i, null);
		}
		return strings;
	}
}
