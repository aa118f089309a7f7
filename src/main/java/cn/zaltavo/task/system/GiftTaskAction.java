/*
 * Outcomes of AccessGiftTask: OK on success, RETRY or ABORT from hooks.
 */
package cn.zaltavo.task.system;

public enum GiftTaskAction {
	OK, 
	RETRY, 
	ABORT
}
