/*
 * Request for extra data typed to UserProfile, passing count unchanged to BaseExtraRemoteRequest.
 */
package cn.zaltavo.backend.user.request;

import cn.zaltavo.backend._header.BaseExtraRemoteRequest;
import cn.zaltavo.backend.model.UserProfile;

public class GetUsersExtrasRemoteRequest extends BaseExtraRemoteRequest<UserProfile> {
    public GetUsersExtrasRemoteRequest(final int count) {
        super(count);
    }
}
