/*
 * Immutable reply that pairs a PhotoListStatus with an array of BalloonNotice photos kept by
 * reference.
 */
package cn.zaltavo.middle.friend.reply;

import cn.zaltavo.middle.balloon.detail.BalloonNotice;

public final class PhotoListReply {
	public final PhotoListStatus status;
	public final BalloonNotice[] photos;
	
	public PhotoListReply(PhotoListStatus status,
			BalloonNotice[] photos) {
		this.status = status;
		this.photos = photos;
	}

}
