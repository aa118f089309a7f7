/*
 * Three outcome values, OK, RETRY and ABORT, with no EMPTY case.
 */
package cn.zaltavo.task.user;

public enum UpdateTaskOutcome {
	OK, RETRY, ABORT
}
