/*
 * Four outcomes a load step can report: success, empty, retry or abort.
 */
package cn.zaltavo.task.gift;

public enum GiftLoadResult {
	OK,
	EMPTY,
	RETRY,
	ABORT
}
