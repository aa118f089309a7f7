/*
 * Outcome values a circle-modification task reports: success, retry or abort.
 */
package cn.zaltavo.task.circle;

public enum ModifyCircleResult {

	OK,

	RETRY,

	ABORT

}
