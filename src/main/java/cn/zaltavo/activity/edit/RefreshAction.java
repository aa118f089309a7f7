/*
 * Single-constant enum holding REFRESH, visible only within the edit package.
 */
package cn.zaltavo.activity.edit;

enum RefreshAction {

	REFRESH
}
