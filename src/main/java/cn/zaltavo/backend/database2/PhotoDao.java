/*
 * Saves Photo objects to the photo table and reads them back by id into a map keyed by photo id.
 * Times go in as epoch milliseconds and come back through JsonConverter, so the Photo constructor
 * gets its time in JSON string form.
 */
package cn.zaltavo.backend.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import cn.zaltavo.backend.model.Photo;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.backend.data.SqlPlaceholders;
import cn.zaltavo.common.exception.IncorrectResultException;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Photos DAO.
 * 
 */
public final class PhotoDao {

	/**
	 * Query photos by the given ids.
	 * 
	 * @param ids Photo ids.
	 * @param db SQLiteDatabase.
	 * @return A Map contains matching photos.
	 * @throws IncorrectResultException
	 */
	public static Map<String, Photo> queryPhotos(String[] ids, SQLiteDatabase db)
			throws IncorrectResultException {
		Map<String, Photo> result;
		// The ids are bound as arguments to placeholders sized by ids.length.
		Cursor cursor = db.query("photo", new String[] { "id", "photo", "time" }, "id IN ("
				+ SqlPlaceholders.placeholders(ids.length) + ")", ids, null, null, null);
		if (!cursor.moveToFirst()) {
			cursor.close();
			// No rows yield an immutable empty map.
			result = Collections.emptyMap();
		} else {
			result = new HashMap<String, Photo>(cursor.getCount());
			try {
				do {
					try {
						JSONObject json = new JSONObject();
						String photoId = cursor.getString(cursor.getColumnIndex("id"));
						json.put("id", photoId);
						json.put("photo", cursor.getString(cursor.getColumnIndex("photo")));
						json.put(
								"time",
								JsonConverter.dateToJson(
										new Date(cursor.getLong(cursor.getColumnIndex("time")))).getString(
										"time"));
						// A row whose JSON build throws is left out, and the other rows still
						// load.
						result.put(photoId, new Photo(json));
					} catch (JSONException e) {
						// Do nothing.
					}
				} while (cursor.moveToNext());
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Saving photos.
	 * 
	 * @param photos Photos to save.
	 * @param db SQLiteDatabase.
	 */
	public static void savePhotos(Photo[] photos, SQLiteDatabase db) {
		for (Photo photo : photos) {
			ContentValues values = new ContentValues(3);
			values.put("id", photo.getId());
			values.put("photo", photo.getPhoto());
			// Only the millisecond value of the time is kept, and queryPhotos turns it back into a
			// Date.
			values.put("time", photo.getTime().getTime());
			try {
				// Constraint failures are swallowed for each photo, so one duplicate does not stop
				// the rest.
				db.insert("photo", null, values);
			} catch (SQLiteConstraintException e) {
			}
		}
	}

}
