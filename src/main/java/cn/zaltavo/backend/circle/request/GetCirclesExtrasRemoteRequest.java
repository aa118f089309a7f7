/*
 * Extras request for CircleSettings whose flags value goes straight to the base class;
 * CircleService sends it through ExtraRequestBuilder.build rather than encode.
 */
package cn.zaltavo.backend.circle.request;

import cn.zaltavo.backend._header.BaseExtraRemoteRequest;
import cn.zaltavo.backend.model.CircleSettings;

public class GetCirclesExtrasRemoteRequest extends BaseExtraRemoteRequest<CircleSettings> {
    public GetCirclesExtrasRemoteRequest(int flags) {
        super(flags);
    }
}
