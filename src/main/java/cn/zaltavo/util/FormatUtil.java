package cn.zaltavo.util;

import cn.zaltavo.middle.circle.bean.Circle;
import cn.zaltavo.middle.circle.bean.CommonCircleItemBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats times, distances and circle names for display.
 */
public final class FormatUtil {

	/**
	 * Under a minute (or in the future) gives "刚刚", then minutes, hours and up to 6 days ago;
	 * older dates are shown as yyyy-MM-dd.
	 */
	public static String formatRelativeDate(final Date date) {
		final long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 7 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * For example 800 gives "800米" and 1500 gives "1.5公里".
	 */
	public static String formatDistance(final int meters) {
		if (meters < 1000) {
			return meters + "米";
		}
		return String.format("%.1f公里", meters / 1000f);
	}

	/**
	 * The circle's name followed by its type, for example "公司（工作）".
	 */
	public static String formatTitleWithLevel(final Circle circle) {
		return circle.name + "（" + circle.type.label + "）";
	}

	/**
	 * The names joined by "、".
	 */
	public static String formatBeanList(final CommonCircleItemBean[] beans) {
		final StringBuilder result = new StringBuilder();
		for (final CommonCircleItemBean bean : beans) {
			if (result.length() > 0) {
				result.append("、");
			}
			result.append(bean.getName());
		}
		return result.toString();
	}
}
