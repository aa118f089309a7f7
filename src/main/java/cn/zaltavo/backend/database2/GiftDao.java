/*
 * Stores gifts in the gift table and reads them back by id. saveGifts flattens each Gift into one
 * row, with its time as epoch milliseconds. queryGifts turns each row back into JSON, passing time
 * through JsonConverter so that Gift receives the time string it would get from JSON, and returns
 * a map keyed by the row's id column.
 */
package cn.zaltavo.backend.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import cn.zaltavo.backend.model.Gift;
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
 * DAO for Gift.
 * 
 */
public final class GiftDao {

	/**
	 * Query gifts.
	 * 
	 * @param ids A String array of ids.
	 * @param db SQLiteDatabase.
	 * @return A Map contains mapping of id to its gift.
	 * @throws IncorrectResultException
	 */
	public static Map<String, Gift> queryGifts(String[] ids, SQLiteDatabase db) throws IncorrectResultException {
		Map<String, Gift> gifts;
		// The ids are bound as selection arguments to placeholders sized by ids.length.
		Cursor cursor = db.query("gift",
				new String[] { "id", "gift_id", "receiver", "comment", "sender", "time", "visible" }, "id IN ("
				+ SqlPlaceholders.placeholders(ids.length) + ")", ids, null, null, null);
		if (!cursor.moveToFirst()) {
			cursor.close();
			// No match yields an immutable empty map.
			gifts = Collections.emptyMap();
		} else {
			gifts = new HashMap<String, Gift>(cursor.getCount());
			try {
				do {
					try {
						JSONObject json = new JSONObject();
						// The map key is the id column, not gift_id, which is kept as a separate
						// field.
						String giftId = cursor.getString(cursor.getColumnIndex("id"));
						json.put("id", giftId);
						json.put("gift_id", cursor.getString(cursor.getColumnIndex("gift_id")));
						json.put("receiver", cursor.getString(cursor.getColumnIndex("receiver")));
						json.put("comment", cursor.getString(cursor.getColumnIndex("comment")));
						json.put("sender", cursor.getString(cursor.getColumnIndex("sender")));
						json.put(
								"time",
								JsonConverter.dateToJson(
										new Date(cursor.getLong(cursor.getColumnIndex("time")))).getString(
										"time"));
						// visible is read back as an int column.
						json.put("visible", cursor.getInt(cursor.getColumnIndex("visible")));
						gifts.put(giftId, new Gift(json));
					} catch (JSONException e) {
						// Do nothing.
					}
				} while (cursor.moveToNext());
			} finally {
				cursor.close();
			}
		}
		return gifts;
	}

	/**
	 * Saving gifts.
	 * 
	 * @param gifts Gifts to save.
	 * @param db SQLiteDatabase.
	 */
	public static void saveGifts(final Gift[] gifts, final SQLiteDatabase db) {
		for (Gift gift : gifts) {
			ContentValues values = new ContentValues(6);
			values.put("id", gift.getId());
			values.put("gift_id", gift.getGiftId());
			values.put("receiver", gift.getReceiver());
			values.put("comment", gift.getComment());
			values.put("sender", gift.getSender());
			// The Date is stored as its millisecond value, so a gift at 1000 ms past the epoch
			// stores 1000, which queryGifts wraps back into a Date.
			values.put("time", gift.getTime().getTime());
			values.put("visible", gift.getVisible());
			// A constraint failure is swallowed, so the remaining gifts are still inserted.
			try {
				db.insert("gift", null, values);
			} catch (SQLiteConstraintException e) {
			}
		}
	}

}
