/*
 * Status for a blacklist call; SUCCESS is its only value.
 */
package cn.zaltavo.middle.friend.reply;

public enum BlacklistStatus {
	
	SUCCESS;

}
