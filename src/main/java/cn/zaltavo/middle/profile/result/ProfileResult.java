/*
 * Immutable pairing of a ProfileStatus with a ProfileInfo array, stored without copying.
 */
package cn.zaltavo.middle.profile.result;

import cn.zaltavo.middle.profile.info.ProfileInfo;

public final class ProfileResult {
    public final ProfileStatus status;
    public final ProfileInfo[] profiles;

    public ProfileResult(ProfileStatus status, ProfileInfo[] profiles) {
        this.status = status;
        this.profiles = profiles;
    }
}
