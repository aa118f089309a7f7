/*
 * Immutable reply that pairs a BalloonListStatus with the BalloonEntry array it was built with;
 * the array reference is stored as passed.
 */
package cn.zaltavo.middle.friend.reply;

import cn.zaltavo.middle.balloon.detail.BalloonEntry;

public final class BalloonListReply {
	public final BalloonListStatus status;
	public final BalloonEntry[] balloons;
	
	public BalloonListReply(BalloonListStatus status,
			BalloonEntry[] balloons) {
		this.status = status;
		this.balloons = balloons;
	}

}
