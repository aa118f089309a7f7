package cn.zaltavo.backend;

import cn.zaltavo.R;

/**
 * Raw resources imported when the database is created.
 */
public final class ResourceIds {
	public static final int badges = R.raw.badges;
	public static final int cities = R.raw.cities;
	public static final int gifts = R.raw.gifts;
}
