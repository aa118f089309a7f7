/*
 * Request holding the ID of one gift to delete, set unchecked.
 */
package cn.zaltavo.backend.gift.request;

import cn.zaltavo.backend._header.RemoteRequest;

/**
 * 删除礼物请求
 */
public class DeleteGiftRemoteRequest extends RemoteRequest {
	private String id;

	public final void setId(String id) {
		this.id = id;
	}
}
