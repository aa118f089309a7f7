/*
 * Extras request over PhotoSettings; it passes 3 to its base, as PostPhotoExtrasRemoteRequest
 * does.
 */
package cn.zaltavo.backend.photo.request;

import cn.zaltavo.backend._header.BaseExtraRemoteRequest;
import cn.zaltavo.backend.model.PhotoSettings;

public class GetPhotosExtrasRemoteRequest extends BaseExtraRemoteRequest<PhotoSettings> {
    public GetPhotosExtrasRemoteRequest() {
        super(3);
    }
}
