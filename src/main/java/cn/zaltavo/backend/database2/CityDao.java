/*
 * Imports city coordinates from a tab-separated raw resource into city_data, and loads every row
 * of that table into the shared DataCache as Location objects keyed by city id. importCities must
 * run before loadCities; otherwise loadCities finds no rows and leaves the cache unchanged.
 */
package cn.zaltavo.backend.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.LruCache;

import cn.zaltavo.backend.ResourceIds;
import cn.zaltavo.backend.gift.Location;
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
 * City data access.
 * 
 */
public final class CityDao {

	/**
	 * Importing city data from a raw resource file.
	 * 
	 * @param db SQLiteDatabase.
	 */
	public static void importCities(SQLiteDatabase db) {
		InputStream is = AppConfig.getContext().getResources().openRawResource(ResourceIds.cities);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String line;
		try {
			while ((line = br.readLine()) != null) {
				// Lines that do not split into exactly three tab-separated fields are skipped.
				final String[] items = line.split("\t");
				if (items.length != 3) continue;
				ContentValues values = new ContentValues(3);
				values.put("id", items[0]);
				// The resource lists longitude before latitude, so a line "101\t116.4\t39.9"
				// stores latitude 39.9 and longitude 116.4.
				values.put("latitude", items[2]);
				values.put("longitude", items[1]);
				db.insert("city_data", null, values);
			}
		} catch (IOException e) {
			// Do nothing.
		}
		// The streams are closed one by one so that a failing close does not skip the others; a
		// read error above only ends the import early.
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
	 * Loading cities into the cache.
	 * 
	 * @param db SQLiteDatabase.
	 * @throws IncorrectResultException
	 */
	public static void loadCities(SQLiteDatabase db) throws IncorrectResultException {
		Cursor cursor = db.query("city_data", null, null, null, null, null, null);
		if (!cursor.moveToFirst()) {
			cursor.close();
		} else {
			LruCache<String, Location> cache = DataCache.getCache(Location.class);
			try {
				do {
					try {
						JSONObject json = new JSONObject();
						String id = cursor.getString(cursor.getColumnIndex("id"));
						json.put("id", id);
						// Coordinates are read back with getFloat, so SQLite converts the text
						// that importCities stored into numbers here.
						json.put("latitude", cursor.getFloat(cursor.getColumnIndex("latitude")));
						json.put("longitude", cursor.getFloat(cursor.getColumnIndex("longitude")));
						// LruCache may later evict entries. A row whose JSON build throws is
						// skipped and the loop goes on.
						cache.put(id, new Location(json));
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
