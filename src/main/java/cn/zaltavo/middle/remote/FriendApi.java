/*
 * Sends a friend action for one id to the backend FriendService and returns the masked response
 * code, raising ServiceException for any code outside 0 to 2.
 */
package cn.zaltavo.middle.remote;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.friend.request.PostFriendRemoteRequest;
import cn.zaltavo.common.datatype.FriendResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.common.exception.StateException;

public final class FriendApi {
    public static int addFriend(String id, FriendResponse response)
            throws IncorrectResultException, StateException, ServiceException {
        PostFriendRemoteRequest remoteRequest = new PostFriendRemoteRequest();
        remoteRequest.setId(id);
        remoteRequest.setAction(response);
        RemoteResponse remoteResponse = cn.zaltavo.backend.friend.service.FriendService
                .postFriend(remoteRequest);
        int responseCode = (remoteResponse.code & 0xFFFF);
        // The empty branches accept codes 0, 1 and 2 unchanged; the caller receives the raw
        // number, not a FriendResult, and must interpret it.
        if (responseCode == 0) {
        } else if (responseCode == 1) {
        } else if (responseCode == 2) {
        } else {
            throw new ServiceException(remoteResponse.description);
        }

        return responseCode;
    }
}
