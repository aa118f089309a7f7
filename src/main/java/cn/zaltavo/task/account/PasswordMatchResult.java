/*
 * Outcome constants for a password check, with NOT_MATCH beside retry and abort.
 */
package cn.zaltavo.task.account;

public enum PasswordMatchResult {
	OK, NOT_MATCH, RETRY, ABORT
}
