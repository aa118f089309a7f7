/*
 * Outcome values for fetching circles: success, no circles, retry or abort.
 */
package cn.zaltavo.task.circle;

public enum GetCirclesResult {

	OK,

	EMPTY,

	RETRY,

	ABORT

}
