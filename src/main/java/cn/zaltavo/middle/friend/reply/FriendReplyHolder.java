/*
 * Immutable wrapper that carries only a FriendReplyStatus.
 */
package cn.zaltavo.middle.friend.reply;

public final class FriendReplyHolder {
	public final FriendReplyStatus status;
	
	public FriendReplyHolder(FriendReplyStatus status) {
		this.status = status;
	}

}
