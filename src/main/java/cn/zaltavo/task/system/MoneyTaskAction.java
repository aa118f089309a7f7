/*
 * Finish actions of AccessMoneyTask: OK, RETRY and ABORT.
 */
package cn.zaltavo.task.system;

public enum MoneyTaskAction {
	OK, 
	RETRY, 
	ABORT
}
