/*
 * Outcome values a circle-creation task reports: success, retry or abort.
 */
package cn.zaltavo.task.circle;

public enum CreateCircleResult {

	OK,

	RETRY,

	ABORT

}
