/*
 * Immutable reply that pairs a FriendListStatus with the BalloonDetail array of friends; the array
 * reference is stored as passed.
 */
package cn.zaltavo.middle.friend.reply;

import cn.zaltavo.middle.balloon.detail.BalloonDetail;

public final class FriendListReply {
	public final FriendListStatus status;
	public final BalloonDetail[] friends;
	
	public FriendListReply(FriendListStatus status, BalloonDetail[] friends) {
		this.status = status;
		this.friends = friends;
	}

}
