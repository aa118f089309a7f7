/*
 * Loads balloons by id from the local database into a map keyed by balloon id. For each balloon
 * row it runs two more queries by that id, one for its coordinate and one for its photos, and
 * assembles every field into a JSONObject that the Balloon constructor reads. Stored times are
 * epoch milliseconds and pass through JsonConverter so that Balloon receives its time in the same
 * string form it gets from JSON.
 */
package cn.zaltavo.backend.database2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.backend.data.SqlPlaceholders;
import cn.zaltavo.common.exception.IncorrectResultException;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 气球数据库读取
 * 
 */
public final class BalloonDao {

	/**
	 * Query balloons.
	 * 
	 * @param ids Balloon ids wanted.
	 * @param db SQLiteDatabase.
	 * @return Balloons.
	 * @throws IncorrectResultException
	 */
	public static Map<String, Balloon> queryBalloons(String[] ids, SQLiteDatabase db) throws IncorrectResultException {
		Map<String, Balloon> results;
		// The IN clause gets its placeholders from ids.length and the ids are bound as selection
		// arguments, so the two counts must agree.
		Cursor cursor = db.query("balloon", new String[] { "id", "user_id", "type", "content", "time" }, "id IN ("
				+ SqlPlaceholders.placeholders(ids.length) + ")", ids, null, null, null);
		if (!cursor.moveToFirst()) {
			cursor.close();
			// When nothing matches, the result is Collections.emptyMap(), which is immutable, so
			// callers must not add to it.
			results = Collections.emptyMap();
		} else {
			results = new HashMap<String, Balloon>(cursor.getCount());
			try {
				do {
					try {
						JSONObject json = new JSONObject();
						String id = cursor.getString(cursor.getColumnIndex("id"));
						json.put("id", id);
						json.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
						json.put("type", cursor.getInt(cursor.getColumnIndex("type")));
						json.put("content", cursor.getString(cursor.getColumnIndex("content")));
						json.put(
								"time",
								JsonConverter.dateToJson(new Date(cursor.getLong(cursor.getColumnIndex("time"))))
										.getString("time"));
						{
							Cursor coordCursor = db.query("balloon_geographic_coordinate",
									new String[] { "latitude", "longitude" }, "balloon_id = ?",
									new String[] { id }, null, null, null);
							// Only the first coordinate row is read; a balloon with none gets no
							// "place" key.
							if (coordCursor.moveToFirst()) {
								json.put(
										"place",
										JsonConverter.geoPointToJson(new GeoPoint(coordCursor.getInt(coordCursor
												.getColumnIndex("latitude")), coordCursor
												.getInt(coordCursor.getColumnIndex("longitude")))));
							}
							coordCursor.close();
						}
						{
							Cursor photoCursor = db.query("balloon_photo", new String[] { "photo" },
									"balloon_id = ?", new String[] { id }, null, null, null);
							// "photos" is always set, as an empty array when the balloon has no
							// photo rows.
							JSONArray photos = new JSONArray();
							if (photoCursor.moveToFirst()) {
								do {
									photos.put(photoCursor.getString(photoCursor.getColumnIndex("photo")));
								} while (photoCursor.moveToNext());
							}
							json.put("photos", photos);
							photoCursor.close();
						}
						results.put(id, new Balloon(json));
					} catch (JSONException e) {
						// Do nothing.
					}
				} while (cursor.moveToNext());
			} finally {
				cursor.close();
			}
		}
		return results;
	}

}
