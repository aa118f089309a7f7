/*
 * Outcome values a circle-deletion task reports: success, retry or abort.
 */
package cn.zaltavo.task.circle;

public enum DeleteCircleResult {

	OK,

	RETRY,

	ABORT

}
