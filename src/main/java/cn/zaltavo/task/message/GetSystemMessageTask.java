/*
 * Loads system notices and turns each one into a BalloonSummary carrying the related user's and
 * circle's names. params[0] is an optional boundary for the request. A server code of 1 counts as
 * no notices and yields an EMPTY reply with a zero-length array. For a non-empty list, user names
 * and circle names are each fetched in one batch call before the summaries are built and sorted.
 * An AppException leaves the reply null and is stored in the inherited exception field, and
 * onPostExecute then calls fail().
 */
package cn.zaltavo.task.message;

import android.content.Context;

import cn.zaltavo.backend.circle.service.CircleService;
import cn.zaltavo.backend.model.ActivityItem;
import cn.zaltavo.backend.model.Region;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.message.facade.MessageApi;
import cn.zaltavo.backend.message.request.GetMessageSystemsRemoteRequest;
import cn.zaltavo.backend.message.response.GetMessageSystemsResponse;
import cn.zaltavo.backend.user.api.UserApi;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.data.ids.IdExtractor;
import cn.zaltavo.middle.balloon.detail.BalloonSummary;
import cn.zaltavo.middle.friend.reply.PhotoTagReply;
import cn.zaltavo.middle.friend.reply.PhotoTagStatus;
import cn.zaltavo.middle.balloon.item.BalloonTip;
import cn.zaltavo.task.ProgressTask;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class GetSystemMessageTask extends ProgressTask {

    public GetSystemMessageTask(Object reference, Context context) {
        super(reference, context, "获取系统通知消息列表", "请稍候");
    }
    
    private PhotoTagReply requestSystemMessages(String... params) {
        PhotoTagReply reply;
        BalloonTip tip;
        String boundary;
        GetMessageSystemsRemoteRequest request;
        GetMessageSystemsResponse response;
        ActivityItem[] activities;
        ActivityItem activity;
        BalloonSummary summary;
        Set<BalloonSummary> summaries;
        BalloonSummary[] summaryArray;
        Map<String, Tag> users;
        Set<String> circleIds;
        Map<String, Region> circles;
        String circleId;
        Tag user;
        Region circle;
        int length;

        reply = null;
        try {
            tip = new BalloonTip();
            tip.tip = params[0];
            boundary = tip.tip;
            request = new GetMessageSystemsRemoteRequest();
            // A null or empty boundary, for example "", leaves the request without one instead of
            // sending an empty value.
            if (null != boundary && boundary.length() != 0) {
                request.setBoundary(boundary);
            }
            response = MessageApi.getMessageSystems(request);

            // The low 16 bits decide the outcome. For example, 0x10001 masks to 1 and is treated
            // as an empty list, not an error; anything other than 0 or 1 throws.
            switch (response.code & 0xFFFF) {
            case 0:
                activities = response.systems.values().toArray(new ActivityItem[0]);
                break;
            case 1:
                activities = new ActivityItem[0];
                break;
            default:
                throw new ServiceException(response.description);
            }
            // The EMPTY reply still carries a zero-length array rather than null, so both outcomes
            // hand finish an array.
            if (activities.length == 0) {
                reply = new PhotoTagReply(PhotoTagStatus.EMPTY, new BalloonSummary[0]);
            } else {
                if (activities != null && activities.length != 0) {
                    // One call resolves every user id taken from the activities into a map keyed
                    // by id.
                    users = UserApi.getUsers(IdExtractor.getUserIds(activities));
                    // The HashSet asks for each circle id once and skips nulls. For example,
                    // circle ids A, A and null become a request for just A.
                    circleIds = new HashSet<String>(activities.length);
                    length = activities.length;
                    for (int i = 0; i < length; i++) {
                        circleId = activities[i].getCircleId();
                        if (circleId != null) {
                            circleIds.add(circleId);
                        }
                    }
                    circles = CircleService.getCircles(circleIds.toArray(new String[circleIds.size()]));
                    // TreeSet orders the summaries by BalloonSummary's natural order and drops any
                    // that compare equal, so fewer summaries than activities can come out.
                    summaries = new TreeSet<BalloonSummary>();
                    length = activities.length;
                    for (int i = 0; i < length; i++) {
                        activity = activities[i];
                        // A user or circle missing from its map gives a null name instead of an
                        // error.
                        user = users.get(activity.getUserId());
                        circle = circles.get(activity.getCircleId());
                        summary = new BalloonSummary(
                                activity,
                                (user != null) ? user.getName() : null,
                                (circle != null) ? circle.getName() : null
                        );
                        summaries.add(summary);
                    }
                    summaryArray = summaries.toArray(new BalloonSummary[summaries.size()]);
                } else {
                    summaryArray = new BalloonSummary[0];
                }
                reply = new PhotoTagReply(PhotoTagStatus.SUCCESS, summaryArray);
            }
        } catch (AppException e) {
            exception = e;
        }
        return reply;
    }

    @Override
    protected final void onRetry() {
        finish(SystemMessageTaskResult.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(SystemMessageTaskResult.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs params to be a String[] at run time, or ClassCastException is thrown.
        return requestSystemMessages((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        PhotoTagReply reply;
        
        reply = (PhotoTagReply) result;
        super.onPostExecute(reply);
        if (null == reply) {
            fail();
        } else {
            switch(((PhotoTagReply) reply).status) {
            case SUCCESS:
                finish(SystemMessageTaskResult.OK, reply.tags);
                break;
            // An empty list also finishes as OK, so the EMPTY status is not passed on; only the
            // array's zero length shows it.
            case EMPTY:
                finish(SystemMessageTaskResult.OK, reply.tags);
                break;
            default:
                break;
            }
        }
    }

}
