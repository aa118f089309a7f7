/*
 * Three outcome constants, OK, RETRY and ABORT, with no failure value.
 */
package cn.zaltavo.task.friend;

public enum DeleteFriendResult {

	OK, RETRY, ABORT;

}
