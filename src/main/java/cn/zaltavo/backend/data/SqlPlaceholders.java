/*
 * Builds count comma-separated SQL ? placeholders. For example, 3 gives "?, ?, ?" once the
 * trailing ", " is cut, and 0 gives an empty string.
 */
package cn.zaltavo.backend.data;

public final class SqlPlaceholders {
	public static String placeholders(int count) {
		String placeholders;
		if (count == 0) placeholders = "";
		else {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < count; i++) {
				builder = builder.append("?, ");
			}
			placeholders = builder.substring(0, builder.lastIndexOf(","));
		}
		return placeholders;
	}
}
