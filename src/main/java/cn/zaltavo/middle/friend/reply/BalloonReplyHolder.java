/*
 * Immutable wrapper that carries only the BalloonReplyStatus of a balloon reply.
 */
package cn.zaltavo.middle.friend.reply;

public final class BalloonReplyHolder {
	public final BalloonReplyStatus status;
	
	public BalloonReplyHolder(BalloonReplyStatus status) {
		this.status = status;
	}

}
