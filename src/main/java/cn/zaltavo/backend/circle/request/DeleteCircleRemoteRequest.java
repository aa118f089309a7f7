/*
 * Holds the id of the circle to delete; CircleService.deleteCircle sends it.
 */
package cn.zaltavo.backend.circle.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class DeleteCircleRemoteRequest extends RemoteRequest {
    private String id;

    public final void setId(String id) {
        this.id = id;
    }
}
