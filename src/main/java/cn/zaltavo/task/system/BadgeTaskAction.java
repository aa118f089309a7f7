/*
 * Outcomes for AccessBadgeTask: OK on success, RETRY or ABORT from hooks.
 */
package cn.zaltavo.task.system;

public enum BadgeTaskAction {
	OK, 
	RETRY, 
	ABORT
}
