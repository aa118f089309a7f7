/*
 * Immutable wrapper that carries only a NearbyTokenStatus.
 */
package cn.zaltavo.middle.nearby.request;

public final class NearbyTokenReply {
	public final NearbyTokenStatus status;

	public NearbyTokenReply(NearbyTokenStatus status) {
		this.status = status;
	}

}
