/*
 * Mutable box with one public String title, null until assigned.
 */
package cn.zaltavo.middle.nearby.holder;

public final class TitleHolder {
	public String title;
}
