/*
 * Keeps in-memory LRU caches of model objects keyed by id, backed by SQLite tables, and uses a
 * shared counter to control database access. The static initializer preloads rows into the gift
 * cache and runs the badge and city loaders. loadByIds answers from the cache first, asks the
 * matching DAO only for the ids it lacks, and writes every result back to the cache. saveAll
 * writes to the cache before the database. Readers raise busyCount and writers lower it; loadByIds
 * and saveAll poll every 10 ms under busyLock until the counter's sign lets them proceed.
 */
package cn.zaltavo.backend.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.LruCache;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend.database.DatabaseHelper;
import cn.zaltavo.backend.database2.BadgeDao;
import cn.zaltavo.backend.database2.BalloonDao;
import cn.zaltavo.backend.database2.CircleDao;
import cn.zaltavo.backend.database2.CityDao;
import cn.zaltavo.backend.database2.GiftDao;
import cn.zaltavo.backend.database2.PhotoDao;
import cn.zaltavo.backend.database2.ReplyDao;
import cn.zaltavo.backend.database2.UserDao;
import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.Gift;
import cn.zaltavo.backend.model.Note;
import cn.zaltavo.backend.model.Photo;
import cn.zaltavo.backend.model.Region;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.IncorrectResultException;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataCache {

	/**
	 * Capacities are entry counts, since no sizeOf override is shown; the least recently used
	 * entry is evicted once a cache is full.
	 */
	private static final LruCache<String, Balloon> balloonCache = new LruCache<>(128);
	private static final LruCache<String, Tag> userCache = new LruCache<>(128);
	private static final LruCache<String, Photo> photoCache = new LruCache<>(128);
	private static final LruCache<String, Region> settingCache = new LruCache<>(3);
	private static final LruCache<String, Note> routeCache = new LruCache<>(128);
	private static final LruCache<String, Gift> commentCache = new LruCache<>(128);
	private static final LruCache<String, cn.zaltavo.backend.gift.Gift> giftCache = new LruCache<>(86);
	private static final LruCache<String, cn.zaltavo.backend.gift.AlbumInfo> badgeCache = new LruCache<>(32);
	private static LruCache<String, cn.zaltavo.backend.gift.Location> stickerCache = new LruCache<>(2252);

	// Positive while reads are in progress, negative while a write is in progress.
	private static int busyCount = 0;
	/**
	 * Guards every change of busyCount made by loadByIds and saveAll.
	 */
	private static final Object busyLock = new Object();

	static {
		// Waits for readers to finish before the preload, then counts the preload itself as a
		// reader for its duration.
		while (busyCount > 0) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException ignored) {}
		}
		busyCount++;
		final SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
		try {
			// Each gift_data row is rebuilt into a JSONObject with the same keys so the Gift
			// constructor that takes JSON can be reused. A row that fails to convert is skipped
			// and the remaining rows still load; an empty table closes the cursor without touching
			// the cache.
			Cursor cursor = db.query("gift_data", null, null, null, null, null, null);
			if (!cursor.moveToFirst()) cursor.close();
			else {
				LruCache<String, cn.zaltavo.backend.gift.Gift> cache = getCache(cn.zaltavo.backend.gift.Gift.class);
				try {
					do {
						try {
							final JSONObject json = new JSONObject();
							final String id = cursor.getString(cursor.getColumnIndex("id"));
							json.put("id", id);
							json.put("photo", cursor.getString(cursor.getColumnIndex("photo")));
							json.put("name", cursor.getString(cursor.getColumnIndex("name")));
							json.put("price", cursor.getInt(cursor.getColumnIndex("price")));
							json.put("type", cursor.getInt(cursor.getColumnIndex("type")));
							json.put("comment", cursor.getString(cursor.getColumnIndex("comment")));
							cache.put(id, new cn.zaltavo.backend.gift.Gift(json));
						} catch (JSONException ignored) {}
					} while (cursor.moveToNext());
				} finally {
					cursor.close();
				}
			}
			// Runs after the gift rows whether or not any were found. An AppException thrown
			// anywhere in the try skips the rest of the loading but still releases the reader
			// count below.
			BadgeDao.loadBadges(db);
			CityDao.loadCities(db);
		} catch (AppException ignored) {
		}
		busyCount--;
	}

	/**
	 * Matches by exact class identity, so a subclass or any unlisted class gets null. The double
	 * cast through the raw type lets one method return caches of different element types.
	 */
	public static <T extends BaseResponse> LruCache<String, T> getCache(Class<T> clazz) {
		if (clazz == Balloon.class) {
			//noinspection unchecked
			return (LruCache<String, T>) (LruCache) balloonCache;
		} else if (clazz == Tag.class) {
			//noinspection unchecked
			return (LruCache<String, T>) (LruCache) userCache;
		} else if (clazz == Photo.class) {
			//noinspection unchecked
			return (LruCache<String, T>) (LruCache) photoCache;
		} else if (clazz == Note.class) {
			//noinspection unchecked
			return (LruCache<String, T>) (LruCache) routeCache;
		} else if (clazz == Region.class) {
			//noinspection unchecked
			return (LruCache<String, T>) (LruCache) settingCache;
		} else if (clazz == Gift.class) {
			//noinspection unchecked
			return (LruCache<String, T>) (LruCache) commentCache;
		} else if (clazz == cn.zaltavo.backend.gift.Gift.class) {
			//noinspection unchecked
			return (LruCache<String, T>) (LruCache) giftCache;
		} else if (clazz == cn.zaltavo.backend.gift.AlbumInfo.class) {
			//noinspection unchecked
			return (LruCache<String, T>) (LruCache) badgeCache;
		} else if (clazz == cn.zaltavo.backend.gift.Location.class) {
			//noinspection unchecked
			return (LruCache<String, T>) (LruCache) stickerCache;
		}
		return null;
	}

	/**
	 * Keys come from each object's getId(). For a class without a DAO branch here, such as the
	 * gift types, only cached entries come back.
	 */
	public static <T extends BaseResponse> Map<String, T> loadByIds(Class<T> clazz, String... ids)
		throws IncorrectResultException
	{
		if (ids.length == 0) return Collections.emptyMap();
		else {
			// Reader entry: waits until no writer holds the counter negative, then registers one
			// reader.
			while (true) {
				synchronized (busyLock) {
					if (busyCount >= 0) {
						busyCount++;
						break;
					}
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException ignored) {}
			}
			Map<String, T> items = new HashMap<>(ids.length);
			items.putAll(getCachedByIds(clazz, ids));
			// The shortcut compares against the raw id count, so duplicate ids never take it. For
			// ids {"a", "a"} with "a" cached, items has size 1 against 2, and the DAO is then
			// called with an empty array.
			if (items.size() == ids.length) {
				synchronized (busyLock) {
					busyCount--;
				}
				return items;
			}

			final HashSet<String> temp = new HashSet<>(Arrays.asList(ids));
			temp.removeAll(items.keySet());
			try {
				final SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
				// Only the ids still missing go to the DAO. Afterwards all of items, cached hits
				// included, is put back in the cache, which also marks the hits as recently used.
				// The array is created with clazz as its component type so putAllInCache can find
				// the cache from the first element's class.
				if (clazz == Balloon.class) {
					items.putAll((Map<String, T>) BalloonDao.queryBalloons(temp.toArray(new String[temp.size()]), db));
				} else if (clazz == Tag.class) {
					items.putAll((Map<String, T>) UserDao.queryUsers(temp.toArray(new String[temp.size()]), db));
				} else if (clazz == Photo.class) {
					items.putAll((Map<String, T>) PhotoDao.queryPhotos(temp.toArray(new String[temp.size()]), db));
				} else if (clazz == Note.class) {
					items.putAll((Map<String, T>) ReplyDao.queryReplies(temp.toArray(new String[temp.size()]), db));
				} else if (clazz == Region.class) {
					items.putAll((Map<String, T>) CircleDao.queryCircles(temp.toArray(new String[temp.size()]), db));
				}else if (clazz == Gift.class) {
					items.putAll((Map<String, T>) GiftDao.queryGifts(temp.toArray(new String[temp.size()]), db));
				}
				//noinspection unchecked
				putAllInCache(
					(T[]) items
						.values()
						.toArray(
							(T[]) Array.newInstance(clazz, items.size())
						)
				);
			} finally {
				// Released in finally so that a failing DAO query still frees the reader count.
				synchronized (busyLock) {
					busyCount--;
				}
			}
			return items;
		}
	}

	/**
	 * Empties the balloon, user, photo, setting, route and comment caches; the gift, badge and
	 * sticker caches keep their entries.
	 */
	public static void clearCaches() {
		// a negative size evicts every entry
		balloonCache.trimToSize(-1);
		userCache.trimToSize(-1);
		photoCache.trimToSize(-1);
		settingCache.trimToSize(-1);
		routeCache.trimToSize(-1);
		commentCache.trimToSize(-1);
	}

	/**
	 * Synchronized on the class, so saveAll calls run one at a time. The writer waits until no
	 * reader holds the counter positive, then drives it negative, which keeps loadByIds waiting
	 * until the count is raised at the end. The table is chosen by the array's exact runtime type,
	 * so an array typed as a supertype still reaches the cache but no table.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <T extends BaseResponse> void saveAll(T[] values) {
		if (values.length != 0) {
			while (true) {
				synchronized (busyLock) {
					if (busyCount <= 0) {
						busyCount--;
						break;
					}
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException ignored) {}
			}
			putAllInCache(values);
			final SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
			if (values.getClass() == Balloon[].class) {

				for (Balloon balloon : (Balloon[]) values) {

					// Balloon rows are written across three tables: the balloon itself with its
					// time as epoch milliseconds, its coordinate as GeoPoint E6 integers, and one
					// row per photo. A constraint violation on any insert is ignored so that rows
					// already stored do not stop the rest.
					ContentValues cv = new ContentValues(5);
					cv.put("id", balloon.getId());
					cv.put("user_id", balloon.getUserId());
					cv.put("type", balloon.getType().value);
					cv.put("content", balloon.getContent());
					cv.put("time", balloon.getTime().getTime());
					try {
						db.insert("balloon", null, cv);
					} catch (SQLiteConstraintException ignored) {}

					cv = new ContentValues(3);
					cv.put("balloon_id", balloon.getId());
					cv.put("latitude", balloon.getPlace().getLatitudeE6());
					cv.put("longitude", balloon.getPlace().getLongitudeE6());
					try {
						db.insert("balloon_geographic_coordinate", null, cv);
					} catch (SQLiteConstraintException ignored) {}

					for (String photo : balloon.getPhotos()) {
						cv = new ContentValues(2);
						cv.put("balloon_id", balloon.getId());
						cv.put("photo", photo);
						try {
							db.insert("balloon_photo", null, cv);
						} catch (SQLiteConstraintException ignored) {}
					}
				}
			} else if (values.getClass() == Tag[].class) {
				UserDao.saveUsers((Tag[]) values, db);
			} else if (values.getClass() == Photo[].class) {
				PhotoDao.savePhotos((Photo[]) values, db);
			} else if (values.getClass() == Note[].class) {
				ReplyDao.saveReplies((Note[]) values, db);
			} else if (values.getClass() == Region[].class) {
				CircleDao.saveCircles((Region[]) values, db);
			} else if (values.getClass() == Gift[].class) {
				GiftDao.saveGifts((Gift[]) values, db);
			}
			db.close();
			// Raises the counter back toward zero, ending this write so readers can enter.
			synchronized (busyLock) {
				busyCount++;
			}
		}
	}

	/**
	 * Keys come from each value's getId(), not from the requested id.
	 */
	private static <T extends BaseResponse> Map<String, T> getCachedByIds(Class<T> clazz, String[] ids) {
		Map<String, T> items;
		if (ids.length == 0) items = Collections.emptyMap();
		else {
			final LruCache<String, T> cache = getCache(clazz);
			// A missed id or an uncached class just yields fewer entries; loadByIds finds the gaps
			// by comparing sizes.
			if (cache != null) {
				items = new HashMap<>(ids.length);
				for (String id : ids) {
					final T value = cache.get(id);
					if (value != null) items.put(value.getId(), value);
				}
			} else items = Collections.emptyMap();
		}
		return items;
	}

	/**
	 * Calls the helper's upgrade from old version 0 to new version 2 on the writable database
	 * directly, outside the busyCount protocol.
	 */
	public static void upgradeDatabase() {
		DatabaseHelper.getInstance().onUpgrade(DatabaseHelper.getInstance().getWritableDatabase(), 0, 2);
	}

	@SuppressWarnings("unchecked")
	private static <T extends BaseResponse> void putAllInCache(T[] values) {
		// Every element goes into the cache chosen by the first element's runtime class. An empty
		// array or a class without a cache stores nothing.
		if (values.length != 0 && getCache(values[0].getClass()) != null) {
			final LruCache<String, T> cache = getCache((Class<T>) values[0].getClass());
			for (T value : values) cache.put(value.getId(), value);
		}
	}
}
