/*
 * Mutable box with one public String array, null until assigned.
 */
package cn.zaltavo.middle.nearby.holder;

public final class StringsHolder {
	
	public String[] values;

}
