/*
 * Request carrying one id string for a user-photo post, stored by setId.
 */
package cn.zaltavo.backend.user.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class PostUserPhotoRemoteRequest extends RemoteRequest {
    private String id;

    public final void setId(final String id) {
        this.id = id;
    }

}
