/*
 * Holds the user id for a circle-id lookup; CircleService.getCircleIds encodes it and reads the
 * reply as CircleIdsResult.
 */
package cn.zaltavo.backend.circle.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class GetCircleIdsRemoteRequest extends RemoteRequest {
    private String userId;

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
