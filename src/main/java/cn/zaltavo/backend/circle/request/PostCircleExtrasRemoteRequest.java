/*
 * Extras request for CircleSettings that always passes flag value 1 to its base; CircleService
 * sends it through plain encode, unlike the get-extras request.
 */
package cn.zaltavo.backend.circle.request;

import cn.zaltavo.backend._header.BaseExtraRemoteRequest;
import cn.zaltavo.backend.model.CircleSettings;

public class PostCircleExtrasRemoteRequest extends BaseExtraRemoteRequest<CircleSettings> {
    public PostCircleExtrasRemoteRequest() {
        super(1);
    }
}
