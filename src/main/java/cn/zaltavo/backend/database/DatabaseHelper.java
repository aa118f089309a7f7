/*
 * Singleton SQLiteOpenHelper for the app database at schema version 2. The TABLES list drives both
 * table creation and dropping, and onCreate then fills the badge, city and gift catalogue tables
 * from raw resources. getInstance needs AppConfig to already hold a context, because the
 * constructor reads it.
 */
package cn.zaltavo.backend.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zaltavo.backend.ResourceIds;
import cn.zaltavo.backend.database2.BadgeDao;
import cn.zaltavo.backend.database2.CityDao;
import cn.zaltavo.common.config.AppConfig;

import java.util.Scanner;

/**
 * The one database behind DataCache and the DAOs.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Each entry is a table name followed by its column list in parentheses. onUpgrade takes the
	 * name as the text before the first parenthesis, so every entry must keep this form.
	 */
	private static final String[] TABLES = {
			"balloon(id TEXT PRIMARY KEY, user_id TEXT, type INTEGER, content TEXT, time INTEGER)",
			"balloon_geographic_coordinate(balloon_id TEXT PRIMARY KEY, latitude INTEGER, longitude INTEGER)",
			"balloon_photo(balloon_id TEXT, photo TEXT, PRIMARY KEY(balloon_id, photo))",
			"user(id TEXT PRIMARY KEY, name TEXT)",
			"photo(id TEXT PRIMARY KEY, photo TEXT, time INTEGER)",
			"reply(id TEXT PRIMARY KEY, user_id TEXT, content TEXT, time INTEGER)",
			"circle(id TEXT PRIMARY KEY, name TEXT, radius INTEGER)",
			"circle_geographic_coordinate(circle_id TEXT PRIMARY KEY, latitude INTEGER, longitude INTEGER)",
			"gift(id TEXT PRIMARY KEY, gift_id TEXT, receiver TEXT, comment TEXT, sender TEXT, time INTEGER, visible INTEGER)",
			"gift_data(id TEXT PRIMARY KEY, photo TEXT, name TEXT, price INTEGER, type INTEGER, comment TEXT)",
			"badge_data(id TEXT PRIMARY KEY, photo TEXT, name TEXT, description TEXT)",
			"city_data(id TEXT PRIMARY KEY, latitude REAL, longitude REAL)" };
	/**
	 * Field order of each line of the gift resource, and also the gift_data columns those fields
	 * are stored in.
	 */
	private static final String[] GIFT_COLUMNS = { "id", "photo", "name", "price", "type", "comment" };
	/**
	 * Created lazily in getInstance, under the class lock.
	 */
	private static DatabaseHelper instance;

	private DatabaseHelper() {
		// Raising this version from 2 triggers onUpgrade, which wipes every table, including
		// cached balloons, users and circles.
		super(AppConfig.getContext(), "zaltavo.db", null, 2);
	}

	public static synchronized DatabaseHelper getInstance() {
		if (instance == null) instance = new DatabaseHelper();
		return instance;
	}

	/**
	 * Creates every table, then imports badges, cities and the gift catalogue from the raw
	 * resources.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES) db.execSQL("CREATE TABLE " + table);
		BadgeDao.importBadges(db);
		CityDao.importCities(db);
		// Each line of the gift resource is id, photo, name, price, type and comment separated by
		// tabs.
		Scanner scanner = new Scanner(AppConfig.getContext().getResources().openRawResource(ResourceIds.gifts), "UTF-8");
		while (scanner.hasNextLine()) {
			final String[] items = scanner.nextLine().split("\t");
			// Lines with any other field count are skipped rather than inserted. A blank line
			// splits into one empty field and a row missing its comment gives five, so both are
			// skipped.
			if (items.length != GIFT_COLUMNS.length) continue;
			ContentValues values = new ContentValues(items.length);
			// Every value is put as a string; SQLite's column affinity stores price and type as
			// integers when the text is numeric.
			for (int i = 0; i < items.length; i++) values.put(GIFT_COLUMNS[i], items[i]);
			db.insert("gift_data", null, values);
		}
		scanner.close();
	}

	/**
	 * Every upgrade drops all tables and creates them anew.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// For an entry such as circle(id TEXT ...), the substring before '(' yields the table name
		// circle.
		for (String table : TABLES) db.execSQL("DROP TABLE IF EXISTS " + table.substring(0, table.indexOf('(')));
		onCreate(db);
	}
}
