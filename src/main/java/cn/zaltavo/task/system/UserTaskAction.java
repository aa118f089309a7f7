/*
 * Outcomes of AccessUserTask: OK on success, RETRY or ABORT from hooks.
 */
package cn.zaltavo.task.system;

public enum UserTaskAction {
	OK, 
	RETRY, 
	ABORT
}
