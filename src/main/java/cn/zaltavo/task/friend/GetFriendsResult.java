/*
 * Three outcome constants, OK, RETRY and ABORT, with no EMPTY value.
 */
package cn.zaltavo.task.friend;

public enum GetFriendsResult {

	OK, RETRY, ABORT;

}
