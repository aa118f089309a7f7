/*
 * Package-private one-constant enum; GiftDetailActivity switches on its BACK value to finish after
 * a delete.
 */
package cn.zaltavo.activity.gift;

enum GiftBackAction {

	BACK
}
