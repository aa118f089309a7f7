/*
 * Outcome of a photo comment request, either SUCCESS or EMPTY.
 */
package cn.zaltavo.middle.friend.reply;

public enum PhotoCommentStatus {
	
	SUCCESS,
	
	EMPTY;

}
