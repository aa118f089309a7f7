/*
 * Mutable box with one public String name, null until assigned.
 */
package cn.zaltavo.middle.nearby.holder;

public final class NameHolder {
	
	public String name;

}
