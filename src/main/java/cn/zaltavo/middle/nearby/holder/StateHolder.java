/*
 * Mutable box with one public MaritalStatus field, null until assigned.
 */
package cn.zaltavo.middle.nearby.holder;

import cn.zaltavo.common.datatype.MaritalStatus;

public final class StateHolder {
	
	public MaritalStatus state;

}
