/*
 * Loads the badges of the user given by the first argument and reports them as ProfileInfo items.
 * loadBadges requests the user's badge ids and maps the reply code to ids or an error. It then
 * picks EMPTY or SUCCESS and fetches the badge records in one batch when there are ids.
 * onPostExecute maps a null result to fail(), SUCCESS to finish with OK and the items, and EMPTY
 * to finish with EMPTY alone.
 */
package cn.zaltavo.task.badge;

import android.content.Context;

import cn.zaltavo.backend.badge.api.BadgeApi;
import cn.zaltavo.backend.badge.request.GetBadgeIdsByUserIdRemoteRequest;
import cn.zaltavo.backend.badge.response.BadgeIdsResponse;
import cn.zaltavo.backend.gift.AlbumInfo;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.profile.draft.ProfileDraft;
import cn.zaltavo.middle.profile.info.ProfileInfo;
import cn.zaltavo.middle.profile.result.ProfileResult;
import cn.zaltavo.middle.profile.result.ProfileStatus;
import cn.zaltavo.task.BaseTask;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GetBadgesTask extends BaseTask {
    public GetBadgesTask(Object requestCode, Context context) {
        super(requestCode, context);
    }

    private ProfileResult loadBadges(String... args) {
        ProfileDraft profileDraft = new ProfileDraft();
        profileDraft.text = args[0];
        ProfileResult profileResult = null;
        try {
            String userId = profileDraft.text;
            GetBadgeIdsByUserIdRemoteRequest request = new GetBadgeIdsByUserIdRemoteRequest();
            request.setUserId(userId);
            BadgeIdsResponse response = BadgeApi.getBadgeIds(request);
            // Only the low 16 bits are compared, so a raw code of 0x20001 masks to 1 and gives an
            // empty id list.
            int code = response.code & 0xffff;
            String[] badgeIds;
            // code 1 means no ids; any other non-zero code is an error
            if (code == 0) {
                badgeIds = response.badgeIds;
            } else {
                if (code != 1) {
                    throw new ServiceException(response.description);
                }
                badgeIds = new String[0];
            }
            ProfileStatus profileStatus;
            ProfileInfo[] profiles;
            // A non-null empty array, including the one set for code 1, yields EMPTY; a null array
            // from a code-0 response instead yields SUCCESS with no items.
            if (null != badgeIds && badgeIds.length == 0) {
                profileStatus = ProfileStatus.EMPTY;
                profiles = new ProfileInfo[0];
            } else {
                profileStatus = ProfileStatus.SUCCESS;
                if (null == badgeIds || badgeIds.length == 0) {
                    profiles = new ProfileInfo[0];
                } else {
                    Map<String, AlbumInfo> resMap = BadgeApi.getBadges(badgeIds);
                    // Items keep badge id order, and items equal by ProfileInfo's equals collapse
                    // into one.
                    Set<ProfileInfo> profileSet = new LinkedHashSet<ProfileInfo>(badgeIds.length);
                    for (int i = 0, length = badgeIds.length; i < length; ++i) {
                        String badgeId = badgeIds[i];
                        // Each id is looked up in the batch result, and that record is handed to
                        // ProfileInfo as it is.
                        AlbumInfo badge = resMap.get(badgeId);
                        ProfileInfo profile = new ProfileInfo(badge);
                        profileSet.add(profile);
                    }
                    profiles = profileSet.toArray(new ProfileInfo[profileSet.size()]);
                }
            }
            profileResult = new ProfileResult(profileStatus, profiles);
        } catch (AppException e) {
            // The exception is kept on the task and null is returned, which onPostExecute turns
            // into fail().
            this.exception = e;
        }
        return profileResult;
    }

    @Override
    protected final void onRetry() {
        finish(BadgeTaskResult.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(BadgeTaskResult.ABORT);
    }

    @Override
    protected Object doInBackground(Object... args) {
        // The runtime argument array must be a String[], or this cast throws ClassCastException.
        return loadBadges((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        ProfileResult profileResult = (ProfileResult) result;
        super.onPostExecute(profileResult);
        if (profileResult == null) {
            fail();
            return;
        }
        switch (profileResult.status) {
            case SUCCESS:
                finish(BadgeTaskResult.OK, profileResult.profiles);
                break;

            case EMPTY:
                finish(BadgeTaskResult.EMPTY);
                break;
        }
    }
}
