/*
 * Immutable wrapper that carries only a NearbyListStatus.
 */
package cn.zaltavo.middle.nearby.request;

public final class NearbyListReply {
	public final NearbyListStatus status;

	public NearbyListReply(NearbyListStatus status) {
		this.status = status;
	}

}
