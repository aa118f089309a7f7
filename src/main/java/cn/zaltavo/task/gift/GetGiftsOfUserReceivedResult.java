/*
 * Outcomes GetGiftsOfUserReceivedTask reports; OK and EMPTY both pass an array.
 */
package cn.zaltavo.task.gift;

public enum GetGiftsOfUserReceivedResult {

	OK, EMPTY, RETRY, ABORT;

}
