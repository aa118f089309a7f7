/*
 * Four outcome constants, OK, RETRY, ABORT and FAILED, with no payload.
 */
package cn.zaltavo.task.friend;

public enum ApplyFriendResult {

	OK, RETRY, ABORT, FAILED;

}
