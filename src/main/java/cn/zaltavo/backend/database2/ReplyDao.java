/*
 * Persists replies, held as Note objects, in the reply table and reads them back by id into a map
 * keyed by reply id. saveReplies writes one row per Note with its time as epoch milliseconds.
 * queryReplies rebuilds JSON from each row, converting the time through JsonConverter, and hands
 * that JSON to the Note constructor.
 */
package cn.zaltavo.backend.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import cn.zaltavo.backend.model.Note;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.backend.data.SqlPlaceholders;
import cn.zaltavo.common.exception.IncorrectResultException;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReplyDao {

	/**
	 * Query replies.
	 * 
	 * @param ids Reply ids to query.
	 * @param db SQLiteDatabase.
	 * @return Replies queried.
	 * @throws IncorrectResultException
	 */
	public static Map<String, Note> queryReplies(String[] ids, SQLiteDatabase db)
			throws IncorrectResultException {
		Map<String, Note> result;
		// The ids are bound as selection arguments to placeholders sized by ids.length, so the
		// counts must agree.
		Cursor cursor = db.query("reply", new String[] { "id", "user_id", "content", "time" }, "id IN ("
				+ SqlPlaceholders.placeholders(ids.length) + ")", ids, null, null, null);
		if (!cursor.moveToFirst()) {
			cursor.close();
			// No match yields Collections.emptyMap(), which is immutable.
			result = Collections.emptyMap();
		} else {
			result = new HashMap<String, Note>(cursor.getCount());
			try {
				do {
					try {
						JSONObject json = new JSONObject();
						String id = cursor.getString(cursor.getColumnIndex("id"));
						json.put("id", id);
						json.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
						json.put("content", cursor.getString(cursor.getColumnIndex("content")));
						json.put(
								"time",
								JsonConverter.dateToJson(
										new Date(cursor.getLong(cursor.getColumnIndex("time")))).getString(
										"time"));
						// A row whose JSON build throws is skipped, and the remaining rows are
						// still read.
						result.put(id, new Note(json));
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
	 * Saving replies.
	 * 
	 * @param replies Replies to save.
	 * @param db SQLiteDatabase.
	 */
	public static void saveReplies(Note[] replies, SQLiteDatabase db) {
		for (Note reply : replies) {
			ContentValues values = new ContentValues(4);
			values.put("id", reply.getId());
			values.put("user_id", reply.getUserId());
			values.put("content", reply.getContent());
			// The time is stored as epoch milliseconds, the form queryReplies wraps back into a
			// Date.
			values.put("time", reply.getTime().getTime());
			try {
				// A constraint failure is swallowed, so the rest of the replies are still
				// inserted.
				db.insert("reply", null, values);
			} catch (SQLiteConstraintException e) {
			}
		}
	}

}
