/*
 * Outcomes OpenLoginTask passes to finish, including BIND and REGISTER from its dialog.
 */
package cn.zaltavo.task.account;

public enum LoginResult {
	OK, RETRY, ABORT, BIND, REGISTER
}
