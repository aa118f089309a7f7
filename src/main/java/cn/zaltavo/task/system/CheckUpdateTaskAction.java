/*
 * Outcomes of CheckUpdateTask; QUIT means a required update was declined.
 */
package cn.zaltavo.task.system;

public enum CheckUpdateTaskAction {
	OK, 
	QUIT, 
	RETRY, 
	ABORT
}
