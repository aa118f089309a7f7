/*
 * Immutable wrapper that carries only the BlockStatus of a block call.
 */
package cn.zaltavo.middle.friend.reply;

public final class BlockReply {
	public final BlockStatus status;

	public BlockReply(BlockStatus status) {
		this.status = status;
	}

}
