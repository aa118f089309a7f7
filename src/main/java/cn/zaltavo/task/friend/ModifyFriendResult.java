/*
 * Three outcome constants, OK, RETRY and ABORT, with no failure value.
 */
package cn.zaltavo.task.friend;

public enum ModifyFriendResult {

	OK, RETRY, ABORT;

}
