/*
 * Same base type and constructor value 3 as GetPhotosExtrasRemoteRequest, used by
 * PhotoApi.postPhotoExtras.
 */
package cn.zaltavo.backend.photo.request;

import cn.zaltavo.backend._header.BaseExtraRemoteRequest;
import cn.zaltavo.backend.model.PhotoSettings;

public class PostPhotoExtrasRemoteRequest extends BaseExtraRemoteRequest<PhotoSettings> {

    public PostPhotoExtrasRemoteRequest() {
        super(3);
    }
}
