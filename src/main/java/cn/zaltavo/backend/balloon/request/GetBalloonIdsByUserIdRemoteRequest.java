/*
 * Holds the inputs of a query for one member's balloon ids: a post/reply kind, the user id and a
 * boundary keyword. Each value is stored by its own setter, and the request is sent through
 * BalloonApi.getBalloonIdsByUserId.
 */
package cn.zaltavo.backend.balloon.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.PostReplyKind;

public class GetBalloonIdsByUserIdRemoteRequest extends RemoteRequest{
	private PostReplyKind type;
	private String userId;
	@SuppressWarnings("unused")
	private String boundary;
	
	/**
	 * 设置帖子类型
	 * @param type
	 */
	public final void setType(PostReplyKind type){
		this.type = type;
	}
	
	/**
	 * 设置会员id
	 * @param userId
	 */
	public final void setUserId(String userId){
		this.userId = userId;
	}
	
	/**
	 * 设置边界关键字
	 * @param boundary
	 */
	public final void setBoundary(String boundary){
		this.boundary = boundary;
	}
}
