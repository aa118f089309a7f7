/*
 * Request naming the photo for PhotoApi.deletePhoto; id stays null until setId is called.
 */
package cn.zaltavo.backend.photo.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class DeletePhotoRemoteRequest extends RemoteRequest {
    private String id;

    /**
     * 目标的照片id。
     */
    public final void setId(String id) {
        this.id = id;
    }
}
