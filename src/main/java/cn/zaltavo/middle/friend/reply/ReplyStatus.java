/*
 * Generic reply status; SUCCESS is its only value.
 */
package cn.zaltavo.middle.friend.reply;

public enum ReplyStatus {

	SUCCESS,
	
}
