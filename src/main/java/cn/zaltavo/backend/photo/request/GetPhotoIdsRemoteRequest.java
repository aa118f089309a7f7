/*
 * Request for PhotoApi.getPhotoIds carrying a single id that stays null if never set.
 */
package cn.zaltavo.backend.photo.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class GetPhotoIdsRemoteRequest extends RemoteRequest {
    private String id;

    public final void setId(String id) {
        this.id = id;
    }
}
