package cn.zaltavo.backend.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.data.SqlPlaceholders;
import cn.zaltavo.common.exception.IncorrectResultException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class to do DAO for users.
 * 
 */
public final class UserDao {

	/**
	 * Query users.
	 * 
	 * @param ids A String array contains User ids will fetch.
	 * @param db SQLiteDatabase.
	 * @return A Map contains mapping of id to its User Objects.
	 * @throws IncorrectResultException
	 */
	public static Map<String, Tag> queryUsers(final String[] ids, final SQLiteDatabase db)
			throws IncorrectResultException {
		Map<String, Tag> result;
		// The IN clause gets one placeholder per id, because ids is passed as the selection
		// arguments.
		StringBuilder idsStateSB = new StringBuilder("id IN (");
		idsStateSB.append(SqlPlaceholders.placeholders(ids.length));
		idsStateSB.append(')');
		Cursor cursor = db.query("user", new String[] { "id", "name" }, idsStateSB.toString(), ids, null, null,
				null);
		if (!cursor.moveToFirst()) {
			cursor.close();
			result = Collections.emptyMap();
		} else {
			// Only id and name are read, so each Tag is built from those two fields. Rows failing
			// JSON building are skipped.
			result = new HashMap<String, Tag>(cursor.getCount());
			try {
				do {
					try {
						JSONObject userJson = new JSONObject();
						String id = cursor.getString(cursor.getColumnIndex("id"));
						userJson.put("id", id);
						userJson.put("name", cursor.getString(cursor.getColumnIndex("name")));
						result.put(id, new Tag(userJson));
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
	 * Saving users.
	 * 
	 * @param users User information.
	 * @param db SQLiteDatabase.
	 */
	public static void saveUsers(Tag[] users, SQLiteDatabase db) {
		// Each user is a separate insert with just id and name, so one failing row does not stop
		// the rest.
		for (Tag user : users) {
			ContentValues values = new ContentValues(2);
			values.put("id", user.getId());
			values.put("name", user.getName());
			try {
				db.insert("user", null, values);
			} catch (SQLiteConstraintException e) {
			}
		}
	}

}
