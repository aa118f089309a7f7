/*
 * Posting counterpart typed to UserProfile; count goes straight to BaseExtraRemoteRequest.
 */
package cn.zaltavo.backend.user.request;

import cn.zaltavo.backend._header.BaseExtraRemoteRequest;
import cn.zaltavo.backend.model.UserProfile;

public class PostUserExtrasRemoteRequest extends BaseExtraRemoteRequest<UserProfile> {
    public PostUserExtrasRemoteRequest(final int count) {
        super(count);
    }
}
