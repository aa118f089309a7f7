/*
 * Mutable box with one public String array of tags, initially null.
 */
package cn.zaltavo.middle.nearby.holder;

public final class TagsHolder {
	
	public String[] tags;

}
