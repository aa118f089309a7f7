/*
 * Immutable reply that pairs a PhotoDetailStatus with the MessageNumber held in its photo field.
 */
package cn.zaltavo.middle.friend.reply;

import cn.zaltavo.middle.message.bean.MessageNumber;

public final class PhotoDetailReply {
	public final PhotoDetailStatus status;
	public final MessageNumber photo;
	
	public PhotoDetailReply(PhotoDetailStatus status, MessageNumber photo) {
		this.status = status;
		this.photo = photo;
	}

}
