/*
 * Builds summary beans for a list of balloon ids, each pairing the balloon with its owner's tag
 * and profile. loadBalloonsInBundle fetches all balloons in one call and extracts the owners' ids.
 * It then fetches their tags and profiles in one call each and assembles the summaries in input
 * order. An AppException leaves the result null, so onPostExecute calls fail(); otherwise it
 * finishes with OK and the summary array.
 */
package cn.zaltavo.balloon.task;

import android.content.Context;

import cn.zaltavo.backend.balloon.api.BalloonApi;
import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.user.api.UserApi;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.balloon.bean.BalloonSummaryBean;
import cn.zaltavo.middle.balloon.request.BalloonTagList;
import cn.zaltavo.middle.balloon.result.BalloonListResult;
import cn.zaltavo.middle.balloon.result.BalloonListStatus;
import cn.zaltavo.middle.data.ids.IdExtractor;
import cn.zaltavo.task.BaseTask;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GetBalloonsInBundleTask extends BaseTask {
    public GetBalloonsInBundleTask(Object requestCode, Context context) {
        super(requestCode, context);
    }

    /**
     * args[0] is the id array; a null or empty one gives SUCCESS with zero summaries and makes no
     * remote calls.
     */
    private BalloonListResult loadBalloonsInBundle(String[]... args) {
        BalloonTagList tagList = new BalloonTagList();
        tagList.tags = args[0];
        BalloonListResult result = null;
        try {
            String[] balloonIds = tagList.tags;
            BalloonSummaryBean[] summaries;
            if (balloonIds == null || balloonIds.length == 0) {
                summaries = new BalloonSummaryBean[0];
            } else {
                Map<String, Balloon> balloonMap = BalloonApi.getBalloons(balloonIds);
                String[] userIds = IdExtractor.getUserIds(balloonMap);
                Map<String, Tag> tagMap = UserApi.getUsers(userIds);
                Map<String, UserProfile> profileMap = cn.zaltavo.middle.remote.UserApi.getUserExtras(1073741825, userIds);
                // A LinkedHashSet keeps the order of balloonIds, so ids [b, a] give summaries [b,
                // a]; summaries equal by the bean's equals collapse into one.
                Set<BalloonSummaryBean> beanSet = new LinkedHashSet<BalloonSummaryBean>(balloonIds.length);
                for (String balloonId : balloonIds) {
                    Balloon balloon = balloonMap.get(balloonId);
                    // Each balloon's owner id picks its tag and profile from the maps fetched for
                    // all owners at once.
                    Tag tag = tagMap.get(balloon.getUserId());
                    UserProfile profile = profileMap.get(balloon.getUserId());
                    BalloonSummaryBean summary = new BalloonSummaryBean(balloon, tag, profile);
                    beanSet.add(summary);
                }
                summaries = beanSet.toArray(new BalloonSummaryBean[beanSet.size()]);
            }
            result = new BalloonListResult(BalloonListStatus.SUCCESS, summaries);
        } catch (AppException e) {
            this.exception = e;
        }
        return result;
    }

    @Override
    protected final void onRetry() {
        finish(StandardOutcome.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(StandardOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(Object... args) {
        // The runtime argument array must be a String[][], and its first element is the id list.
        return loadBalloonsInBundle((String[][]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        BalloonListResult selfResult = (BalloonListResult) result;
        super.onPostExecute(selfResult);
        if (selfResult == null) {
            fail();
        } else {
            switch (selfResult.status) {
                case SUCCESS:
                    finish(StandardOutcome.OK, selfResult.summaries);
                    break;
            }
        }
    }
}
