/*
 * Immutable reply that pairs a PhotoTagStatus with an array of BalloonSummary tags kept by
 * reference.
 */
package cn.zaltavo.middle.friend.reply;

import cn.zaltavo.middle.balloon.detail.BalloonSummary;

public final class PhotoTagReply {
	public final PhotoTagStatus status;
	public final BalloonSummary[] tags;
	
	public PhotoTagReply(PhotoTagStatus status, BalloonSummary[] tags) {
		this.status = status;
		this.tags = tags;
	}

}
