/*
 * Immutable reply that pairs a NearbyPlaceStatus with a NearbyPlace array stored by reference.
 */
package cn.zaltavo.middle.nearby.request;

import cn.zaltavo.middle.nearby.bean.NearbyPlace;

public final class NearbyPlaceReply {
	public final NearbyPlaceStatus status;
	public final NearbyPlace[] places;

	public NearbyPlaceReply(NearbyPlaceStatus status, NearbyPlace[] places) {
		this.status = status;
		this.places = places;
	}

}
