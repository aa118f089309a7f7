/*
 * Request holding three private strings, userId, id and balloonId, with no methods.
 */
package cn.zaltavo.backend.message.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class GetMessageStatusRemoteRequest extends RemoteRequest {

	private String userId;
	private String id;
	private String balloonId;
}
