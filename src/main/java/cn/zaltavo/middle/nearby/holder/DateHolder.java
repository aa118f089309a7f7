/*
 * Mutable box with one public Date field, null until assigned.
 */
package cn.zaltavo.middle.nearby.holder;

import java.util.Date;

public final class DateHolder {
	
	public Date date;
	
}
