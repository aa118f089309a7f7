/*
 * Outcomes SearchFriendTask reports; EMPTY carries no array, unlike OK.
 */
package cn.zaltavo.task.friend;

public enum SearchFriendResult {

	OK, EMPTY, RETRY, ABORT;

}
