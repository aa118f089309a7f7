/*
 * Four outcome constants, OK, RETRY, ABORT and FAILED, with no payload.
 */
package cn.zaltavo.task.friend;

public enum AddFriendResult {

	OK, RETRY, ABORT, FAILED;

}
