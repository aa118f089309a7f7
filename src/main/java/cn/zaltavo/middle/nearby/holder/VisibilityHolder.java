/*
 * Mutable box with one public TextHolder field, null until assigned.
 */
package cn.zaltavo.middle.nearby.holder;

import cn.zaltavo.common.datatype.TextHolder;

public final class VisibilityHolder {
	
	public TextHolder visibility;

}
