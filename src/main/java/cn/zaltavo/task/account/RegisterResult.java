/*
 * Outcomes RegisterTask passes to finish, separating a duplicate email from a duplicate name.
 */
package cn.zaltavo.task.account;

public enum RegisterResult {
	OK, EXIST_EMAIL, EXIST_NAME, RETRY, ABORT
}
