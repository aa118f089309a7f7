/*
 * Outcome constants for a code check, with NOT_MATCH beside retry and abort.
 */
package cn.zaltavo.task.account;

public enum CodeMatchResult {
	OK, RETRY, ABORT, NOT_MATCH
}
