/*
 * Request taken by MessageApi.deleteMessageBalloons, carrying a ReadFilter in a field named type.
 */
package cn.zaltavo.backend.message.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.ReadFilter;

public class DeleteMessageBalloonsRemoteRequest extends RemoteRequest {

	private ReadFilter type;

	public final void setType(ReadFilter type) {
		this.type = type;
	}
}
