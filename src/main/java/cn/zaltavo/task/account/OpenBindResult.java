/*
 * Outcomes OpenBindTask passes to finish; BINDED covers both already-bound server codes.
 */
package cn.zaltavo.task.account;

public enum OpenBindResult {
	OK, BINDED, RETRY, ABORT
}
