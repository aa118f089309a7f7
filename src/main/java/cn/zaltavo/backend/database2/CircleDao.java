/*
 * Reads and writes circle regions across two tables. The circle table holds id, name and radius,
 * and circle_geographic_coordinate holds the center keyed by circle_id. queryCircles combines the
 * two per id into JSON for the Region constructor and returns a map keyed by circle id.
 * saveCircles splits each Region back into one row per table.
 */
package cn.zaltavo.backend.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import cn.zaltavo.backend.model.Region;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.backend.data.SqlPlaceholders;
import cn.zaltavo.common.exception.IncorrectResultException;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Database visiting for circles.
 * 
 */
public final class CircleDao {

	/**
	 * Query for circles.
	 * 
	 * @param ids Circle ids.
	 * @param db SQLiteDatabase.
	 * @return Circles matched.
	 * @throws IncorrectResultException
	 */
	public static Map<String, Region> queryCircles(String[] ids, SQLiteDatabase db) throws IncorrectResultException {
		Map<String, Region> results;
		// The placeholder count comes from ids.length and each id is bound as a selection argument
		// rather than spliced into the SQL.
		Cursor cursor = db.query("circle", new String[] { "id", "name", "radius" }, "id IN ("
				+ SqlPlaceholders.placeholders(ids.length) + ")", ids, null, null, null);
		if (!cursor.moveToFirst()) {
			cursor.close();
			// No match yields an immutable empty map.
			results = Collections.emptyMap();
		} else {
			results = new HashMap<String, Region>(cursor.getCount());
			try {
				do {
					try {
						JSONObject json = new JSONObject();
						String id = cursor.getString(cursor.getColumnIndex("id"));
						json.put("id", id);
						json.put("name", cursor.getString(cursor.getColumnIndex("name")));
						json.put("radius", cursor.getString(cursor.getColumnIndex("radius")));
						{
							Cursor coordCursor = db.query("circle_geographic_coordinate",
									new String[] { "latitude", "longitude" }, "circle_id = ?", new String[] { id }, null, null, null);
							// Only the first coordinate row is read; a circle without one gets no
							// "center" key.
							if (coordCursor.moveToFirst()) {
								// Coordinates are stored as integer microdegrees, the form the
								// GeoPoint constructor takes, so 39.9° is held as 39900000.
								json.put(
										"center",
										JsonConverter.geoPointToJson(new GeoPoint(coordCursor.getInt(coordCursor
												.getColumnIndex("latitude")), coordCursor
												.getInt(coordCursor.getColumnIndex("longitude")))));
							}
							coordCursor.close();
						}
						results.put(id, new Region(json));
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

	/**
	 * Saving circles.
	 * 
	 * @param circles Circles to save.
	 * @param db SQLiteDatabase.
	 */
	public static void saveCircles(final Region[] circles, final SQLiteDatabase db) {
		for (Region mc : circles) {
			ContentValues circleValues = new ContentValues(3);
			circleValues.put("id", mc.getId());
			circleValues.put("name", mc.getName());
			circleValues.put("radius", mc.getRadius());
			// A constraint exception on the circle row is swallowed, and the coordinate insert
			// below is still attempted for the same circle.
			try {
				db.insert("circle", null, circleValues);
			} catch (SQLiteConstraintException e) {
			}
			ContentValues coordValues = new ContentValues(3);
			coordValues.put("circle_id", mc.getId());
			// The center is written in the same microdegree form that queryCircles reads back into
			// a GeoPoint.
			coordValues.put("latitude", mc.getCenter().getLatitudeE6());
			coordValues.put("longitude", mc.getCenter().getLongitudeE6());
			try {
				db.insert("circle_geographic_coordinate", null, coordValues);
			} catch (SQLiteConstraintException e) {
			}
		}
	}

}
