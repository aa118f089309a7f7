/*
 * Three outcomes a send step can report: success, retry or abort.
 */
package cn.zaltavo.task.gift;

public enum GiftSendResult {
	OK,
	RETRY,
	ABORT
}
