/*
 * Static gateway for friend and blacklist calls. Each method hands its request object to
 * RequestEncoder.encode and passes whatever encode returns straight into the constructor of one
 * response type, then returns that object. The methods share no state and need no call order, so
 * each call stands alone. The declared IncorrectResultException, StateException and
 * RequestTimeoutException come from encode or from the response constructor, are not caught here,
 * and must be handled by callers.
 */
package cn.zaltavo.backend.friend.service;

import cn.zaltavo.backend._header.RequestEncoder;
import cn.zaltavo.backend.friend.request.DeleteBlacklistRemoteRequest;
import cn.zaltavo.backend.friend.request.DeleteFriendRemoteRequest;
import cn.zaltavo.backend.friend.request.GetBlacklistIdsRemoteRequest;
import cn.zaltavo.backend.friend.request.GetFriendIdsRemoteRequest;
import cn.zaltavo.backend.friend.request.PostFriendRemoteRequest;
import cn.zaltavo.backend.friend.request.PutBlacklistRemoteRequest;
import cn.zaltavo.backend.friend.request.PutFriendRemoteRequest;
import cn.zaltavo.backend.friend.response.FriendIdsBatchResponse;
import cn.zaltavo.backend.friend.response.FriendIdsResponse;
import cn.zaltavo.backend.friend.response.FriendListResponse;
import cn.zaltavo.backend.friend.response.FriendOperationResponse;
import cn.zaltavo.backend.friend.response.FriendRemovalResponse;
import cn.zaltavo.backend.friend.response.FriendRequestResponse;
import cn.zaltavo.backend.friend.response.FriendStatusResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

/**
 * The class is final and holds only static methods, so it is used by class name and never
 * subclassed; it extends RequestEncoder yet calls encode through the class name.
 */
public final class FriendService extends RequestEncoder
{
	public static FriendOperationResponse deleteBlacklist(DeleteBlacklistRemoteRequest request) throws IncorrectResultException, StateException, RequestTimeoutException
	{
		// Each method fixes which response class receives the encoded result, so changing a return
		// type here changes how that result is parsed for every caller.
		return new FriendOperationResponse(RequestEncoder.encode(request));
	}

	public static FriendStatusResponse deleteFriend(DeleteFriendRemoteRequest request) throws IncorrectResultException, StateException, RequestTimeoutException
	{
		return new FriendStatusResponse(RequestEncoder.encode(request));
	}

	public static FriendIdsResponse getBlacklistIds(GetBlacklistIdsRemoteRequest request) throws IncorrectResultException, StateException, RequestTimeoutException
	{
		return new FriendIdsResponse(RequestEncoder.encode(request));
	}

	public static FriendIdsBatchResponse getFriendIds(GetFriendIdsRemoteRequest request) throws IncorrectResultException, StateException, RequestTimeoutException
	{
		return new FriendIdsBatchResponse(RequestEncoder.encode(request));
	}

	public static FriendRemovalResponse postFriend(PostFriendRemoteRequest request) throws IncorrectResultException, StateException, RequestTimeoutException
	{
		return new FriendRemovalResponse(RequestEncoder.encode(request));
	}

	public static FriendRequestResponse putBlacklist(PutBlacklistRemoteRequest request) throws IncorrectResultException, StateException, RequestTimeoutException
	{
		return new FriendRequestResponse(RequestEncoder.encode(request));
	}

	public static FriendListResponse putFriend(PutFriendRemoteRequest request) throws IncorrectResultException, StateException, RequestTimeoutException
	{
		return new FriendListResponse(RequestEncoder.encode(request));
	}
}
