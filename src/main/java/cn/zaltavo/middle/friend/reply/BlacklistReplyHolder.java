/*
 * Immutable wrapper that carries only the BlacklistStatus of a blacklist call.
 */
package cn.zaltavo.middle.friend.reply;

public final class BlacklistReplyHolder {
	public final BlacklistStatus status;
	
	public BlacklistReplyHolder(BlacklistStatus status) {
		this.status = status;
	}

}
