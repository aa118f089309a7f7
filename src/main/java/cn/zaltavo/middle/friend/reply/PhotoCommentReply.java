/*
 * Immutable reply that pairs a PhotoCommentStatus with a single BalloonGroup held in its comment
 * field.
 */
package cn.zaltavo.middle.friend.reply;

import cn.zaltavo.middle.balloon.detail.BalloonGroup;

public final class PhotoCommentReply {
	public final PhotoCommentStatus status;
	public final BalloonGroup comment;
	
	public PhotoCommentReply(PhotoCommentStatus status,
			BalloonGroup comment) {
		this.status = status;
		this.comment = comment;
	}

}
