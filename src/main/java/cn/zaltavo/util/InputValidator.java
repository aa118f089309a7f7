package cn.zaltavo.util;

import java.util.regex.Pattern;

/**
 * Checks for form input. The width of a text counts each ASCII character as 1 and any other
 * character as the given Chinese width.
 */
public final class InputValidator {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * True for null, empty or whitespace only.
	 */
	public static boolean isBlank(final CharSequence text) {
		return text == null || text.toString().trim().length() == 0;
	}

	public static boolean isEmpty(final CharSequence text) {
		return text == null || text.length() == 0;
	}

	/**
	 * The text is trimmed first.
	 */
	public static boolean isEmail(final CharSequence text) {
		return text != null && EMAIL.matcher(text.toString().trim()).matches();
	}

	public static int countDisplayWidth(final CharSequence text, final int chineseWidth) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			width += text.charAt(i) < 0x80 ? 1 : chineseWidth;
		}
		return width;
	}

	/**
	 * True when the width goes past max: the limit checks refuse the text then.
	 */
	public static boolean isWidthOver(final CharSequence text, final int max, final int chineseWidth) {
		return countDisplayWidth(text, chineseWidth) > max;
	}

	/**
	 * True when the width lies between min and max, both included.
	 */
	public static boolean isWidthInRange(final CharSequence text, final int min, final int max, final int chineseWidth) {
		final int width = countDisplayWidth(text, chineseWidth);
		return width >= min && width <= max;
	}

	/**
	 * True when the trimmed text has at least min characters.
	 */
	public static boolean isLengthAtLeast(final CharSequence text, final int min) {
		return text.toString().trim().length() >= min;
	}
}
