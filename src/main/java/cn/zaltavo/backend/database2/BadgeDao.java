/*
 * Copies badge records from a bundled tab-separated raw resource into the badge_data table, then
 * turns those rows into AlbumInfo objects in the shared DataCache keyed by badge id. importBadges
 * must fill badge_data before loadBadges reads it; otherwise loading finds no rows and leaves the
 * cache untouched.
 */
package cn.zaltavo.backend.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.LruCache;

import cn.zaltavo.backend.ResourceIds;
import cn.zaltavo.backend.gift.AlbumInfo;
import cn.zaltavo.backend.data.DataCache;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.exception.IncorrectResultException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 勋章数据库访问
 * 
 */
public final class BadgeDao {

	/**
	 * 将勋章信息从资源文件中插入到数据库
	 * 
	 * @param db 数据库
	 */
	public static void importBadges(SQLiteDatabase db) {
		InputStream is = AppConfig.getContext().getResources().openRawResource(ResourceIds.badges);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String line;
		// An IOException stops reading early and is not reported, and rows inserted before it stay
		// in the table.
		try {
			while ((line = br.readLine()) != null) {
				// A line must split into exactly three tab-separated fields (id, name,
				// description), and any other line is skipped.
				final String[] items = line.split("\t");
				if (items.length != 3) continue;
				ContentValues values = new ContentValues(4);
				values.put("id", items[0]);
				// The photo name is derived from the id, so a line "7\tGold\tFirst win" stores id
				// "7" and photo "b7".
				values.put("photo", "b" + items[0]);
				values.put("name", items[1]);
				values.put("description", items[2]);
				db.insert("badge_data", null, values);
			}
		} catch (IOException e) {
		}
		// Each stream is closed in its own try so that one failing close does not skip the rest.
		try {
			br.close();
		} catch (IOException e) {
		}
		try {
			isr.close();
		} catch (IOException e) {
		}
		try {
			is.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Loading all of the badges into the cache.
	 * 
	 * @param db SQLiteDatabase.
	 * @throws IncorrectResultException
	 */
	public static void loadBadges(SQLiteDatabase db) throws IncorrectResultException {
		Cursor cursor = db.query("badge_data", null, null, null, null, null, null);
		if (!cursor.moveToFirst()) {
			cursor.close();
		} else {
			LruCache<String, AlbumInfo> cache = DataCache.getCache(AlbumInfo.class);
			try {
				do {
					try {
						JSONObject json = new JSONObject();
						String id = cursor.getString(cursor.getColumnIndex("id"));
						json.put("id", id);
						json.put("photo", cursor.getString(cursor.getColumnIndex("photo")));
						json.put("name", cursor.getString(cursor.getColumnIndex("name")));
						json.put("description",
								cursor.getString(cursor.getColumnIndex("description")));
						// Entries go into an LruCache, so they may later be evicted under its size
						// limit. A row whose JSON build throws is dropped without stopping the
						// loop.
						cache.put(id, new AlbumInfo(json));
					} catch (JSONException e) {
						// Do nothing.
					}
				} while (cursor.moveToNext());
			} finally {
				cursor.close();
			}
		}
	}

}
