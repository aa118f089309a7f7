/*
 * Mutable box with one public String url, null until assigned.
 */
package cn.zaltavo.middle.nearby.holder;

public final class UrlHolder {
	
	public String url;

}
