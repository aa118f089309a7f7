/*
 * Finish actions of AccessBalloonTask: OK, plus RETRY and ABORT from its hooks.
 */
package cn.zaltavo.task.system;

public enum BalloonTaskAction {
	OK, 
	RETRY, 
	ABORT
}
