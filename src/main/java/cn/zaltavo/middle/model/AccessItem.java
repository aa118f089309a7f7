/*
 * Abstract base pairing a mutable title with an ObjectKind fixed at construction.
 */
package cn.zaltavo.middle.model;

import cn.zaltavo.common.datatype.ObjectKind;

public abstract class AccessItem {
	public String title;
	public final ObjectKind access;

	public AccessItem(ObjectKind access) {
		this.access = access;
	}
}
