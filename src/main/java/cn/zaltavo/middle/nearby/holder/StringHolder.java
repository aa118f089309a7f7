/*
 * Mutable box with one public String text, null until assigned.
 */
package cn.zaltavo.middle.nearby.holder;

public final class StringHolder {
	
	public String text;

}
