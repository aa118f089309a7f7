package cn.zaltavo.util;

/**
 * Formats byte counts for display.
 */
public final class FileSizeUtil {

	/**
	 * For example 512 gives "512B", 2048 gives "2.0KB" and 3145728 gives "3.0MB".
	 */
	public static String formatFileSize(final int bytes) {
		if (bytes < 1024) {
			return bytes + "B";
		} else if (bytes < 1024 * 1024) {
			return String.format("%.1fKB", bytes / 1024f);
		}
		return String.format("%.1fMB", bytes / (1024f * 1024f));
	}
}
