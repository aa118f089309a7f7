/*
 * Mutable box with one public Gender field, null until assigned.
 */
package cn.zaltavo.middle.nearby.holder;

import cn.zaltavo.common.datatype.Gender;

public final class GenderHolder {
	
	public Gender gender;

}
