/*
 * Immutable reply that pairs a NearbyPhotoStatus with a single NearbyPhoto.
 */
package cn.zaltavo.middle.nearby.request;

import cn.zaltavo.middle.nearby.bean.NearbyPhoto;

public final class NearbyPhotoReply {
	public final NearbyPhotoStatus status;
	public final NearbyPhoto photo;

	public NearbyPhotoReply(NearbyPhotoStatus status, NearbyPhoto photo) {
		this.status = status;
		this.photo = photo;
	}

}
