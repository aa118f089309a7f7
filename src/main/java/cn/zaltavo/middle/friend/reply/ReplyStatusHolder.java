/*
 * Immutable wrapper that carries only a generic ReplyStatus.
 */
package cn.zaltavo.middle.friend.reply;

public final class ReplyStatusHolder {
	public final ReplyStatus status;
	
	public ReplyStatusHolder(ReplyStatus status) {
		this.status = status;
	}

}
