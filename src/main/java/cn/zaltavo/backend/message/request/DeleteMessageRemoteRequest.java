/*
 * Request taken by MessageApi.deleteMessage, carrying a single string id.
 */
package cn.zaltavo.backend.message.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class DeleteMessageRemoteRequest extends RemoteRequest {

	private String id;

	public final void setId(String id) {
		this.id = id;
	}
}
