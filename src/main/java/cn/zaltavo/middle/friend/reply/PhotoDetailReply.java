package cn.zaltavo.middle.friend.reply;

import cn.zaltavo.middle.balloon.detail.PhotoItem;

/**
 * Immutable pair of status and one photo; neither is null-checked.
 */
public final class PhotoDetailReply {
	public final PhotoDetailStatus status;
	public final PhotoItem photo;
	
	public PhotoDetailReply(PhotoDetailStatus status, PhotoItem photo) {
		this.status = status;
		this.photo = photo;
	}

}
