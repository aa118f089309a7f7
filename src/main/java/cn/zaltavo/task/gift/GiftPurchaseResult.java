/*
 * Outcomes a purchase step can report, with a separate code for insufficient money.
 */
package cn.zaltavo.task.gift;

public enum GiftPurchaseResult {
	OK,
	RETRY,
	ABORT,
	INSUFFICIENT_MONEY
}
