/*
 * Outcome values a balloon task can report: success, retry or abort.
 */
package cn.zaltavo.balloon.task;

public enum BalloonResult {
	OK,
	RETRY,
	ABORT
}
