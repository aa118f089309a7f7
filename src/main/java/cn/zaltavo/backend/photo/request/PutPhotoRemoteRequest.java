/*
 * Metadata for a photo upload: a PhotoPermit and a description, both null until set. The image
 * itself travels separately as the Bitmap argument of PhotoApi.putPhoto.
 */
package cn.zaltavo.backend.photo.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.PhotoPermit;

public class PutPhotoRemoteRequest extends RemoteRequest {
    private PhotoPermit permit;
    private String description;

    public final void setPermit(PhotoPermit permit) {
        this.permit = permit;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
}
