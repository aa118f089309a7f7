/*
 * Single-constant enum holding a BACK value, visible only within this package.
 */
package cn.zaltavo.activity.edit;

enum BackAction {

	BACK
}
