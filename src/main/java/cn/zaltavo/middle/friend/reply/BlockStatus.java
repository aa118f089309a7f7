/*
 * Four outcomes a BlockReply can carry; every value except SUCCESS names some other condition.
 */
package cn.zaltavo.middle.friend.reply;

public enum BlockStatus {
	
	SUCCESS,
	
	BALLOON_NOT_EXIST,
	
	BLACKLIST,
	
	NOT_FRIEND

}
