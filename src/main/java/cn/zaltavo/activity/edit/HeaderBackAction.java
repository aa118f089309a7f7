/*
 * Single-constant enum holding BACK, visible only within the edit package.
 */
package cn.zaltavo.activity.edit;

enum HeaderBackAction {

	BACK
}
