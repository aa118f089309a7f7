/*
 * Four outcome constants, OK, EMPTY, RETRY and ABORT, without a FAILED value.
 */
package cn.zaltavo.task.friend;

public enum GetFriendRequestsResult {

	OK, EMPTY, RETRY, ABORT;

}
