/*
 * Request for the badge ids of one member; its only setter stores the user id.
 */
package cn.zaltavo.backend.badge.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class GetBadgeIdsByUserIdRemoteRequest extends RemoteRequest{
	private String userId;
	
	public final void setUserId(String userId){
		this.userId = userId;
	}
}
