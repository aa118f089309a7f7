package cn.zaltavo.backend.data;

import java.util.Locale;

/**
 * Turns a camelCase Java name into the snake_case key used on the wire: userId gives user_id.
 */
public final class FieldNames {

	private FieldNames() {}

	public static String toJsonKey(String name) {
		return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.US);
	}
}
