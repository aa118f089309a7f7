/*
 * Four outcome values: OK, EMPTY, RETRY and ABORT.
 */
package cn.zaltavo.task.user;

public enum LoadTaskOutcome {
	OK, EMPTY, RETRY, ABORT
}
