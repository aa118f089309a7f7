/*
 * Finish actions of PostPlaceTask: OK after the push start, RETRY, ABORT.
 */
package cn.zaltavo.task.system;

public enum PostPlaceTaskAction {
	OK, 
	RETRY, 
	ABORT
}
