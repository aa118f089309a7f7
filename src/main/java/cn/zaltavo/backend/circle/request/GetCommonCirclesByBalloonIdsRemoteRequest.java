/*
 * Holds the balloon ids whose common circles are asked for; the array reference is stored as
 * given, not copied.
 */
package cn.zaltavo.backend.circle.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class GetCommonCirclesByBalloonIdsRemoteRequest extends RemoteRequest {
    private String[] ids;

    public final void setIds(String[] ids) {
        this.ids = ids;
    }
}
