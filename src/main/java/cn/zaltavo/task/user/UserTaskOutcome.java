/*
 * Four outcome values: OK, RETRY, ABORT and SELF.
 */
package cn.zaltavo.task.user;

public enum UserTaskOutcome {
	OK, RETRY, ABORT, SELF
}
