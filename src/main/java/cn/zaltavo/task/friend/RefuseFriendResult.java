/*
 * Outcomes RefuseFriendTask reports; FAILED means the integer reply was 1.
 */
package cn.zaltavo.task.friend;

public enum RefuseFriendResult {

	OK, RETRY, ABORT, FAILED;

}
