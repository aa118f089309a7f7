/*
 * Outcomes of RegisterPushTask: OK after registration, RETRY or ABORT from hooks.
 */
package cn.zaltavo.task.system;

public enum RegisterPushTaskAction {
	OK, 
	RETRY, 
	ABORT
}
