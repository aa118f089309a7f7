/*
 * Loads the detail of a balloon together with its owner's data and wraps it in an
 * OtherDetailResult. loadOtherDetail chains remote reads in order: the balloon, its extra
 * attributes, the owner's tag and profile, the circles tied to that balloon, then its replies. It
 * packs all of them with the caller's location into one bean. Any AppException along the way
 * leaves the result null, which onPostExecute turns into fail(); success finishes with OK and the
 * detail.
 */
package cn.zaltavo.balloon.task;

import android.content.Context;

import cn.zaltavo.backend.balloon.api.BalloonApi;
import cn.zaltavo.backend.circle.service.CircleService;
import cn.zaltavo.backend.circle.request.GetCommonCirclesByBalloonIdsRemoteRequest;
import cn.zaltavo.backend.circle.response.CommonCirclesByBalloonIdsResult;
import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.BalloonAttributes;
import cn.zaltavo.backend.model.CircleList;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.user.api.UserApi;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.balloon.bean.BalloonDetailOtherBean;
import cn.zaltavo.middle.balloon.request.BalloonLocationRequest;
import cn.zaltavo.middle.balloon.result.OtherDetailResult;
import cn.zaltavo.middle.balloon.result.OtherDetailStatus;
import cn.zaltavo.middle.circle.bean.CommonCircleItemBean;
import cn.zaltavo.middle.remote.ReplyApi;
import cn.zaltavo.middle.data.ids.BeanLoader;
import cn.zaltavo.middle.reply.bean.ReplyItemBean;
import cn.zaltavo.task.BaseTask;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Collections;
import java.util.Map;

public class GetBalloonDetailOtherTask extends BaseTask {
    public GetBalloonDetailOtherTask(Object requestCode, Context context) {
        super(requestCode, context);
    }

    /**
     * args[0] must be the balloon id as a String and args[1] a GeoPoint; a wrong type throws
     * ClassCastException.
     */
    private OtherDetailResult loadOtherDetail(Object... args) {
        BalloonLocationRequest locationRequest = new BalloonLocationRequest();
        locationRequest.text = (String) args[0];
        locationRequest.location = (GeoPoint) args[1];
        OtherDetailResult result = null;
        try {
            String balloonId = locationRequest.text;
            Map<String, Balloon> balloonMap = BalloonApi.getBalloons(balloonId);
            Balloon balloon = balloonMap.get(balloonId);
            BalloonAttributes attributes = cn.zaltavo.middle.remote.BalloonApi.getBalloonExtra(1073741847,
                    locationRequest.text);
            // The owner id taken from the fetched balloon keys both the tag lookup and the profile
            // lookup below.
            String userId = balloon.getUserId();
            Map<String, Tag> tags = UserApi.getUsers(userId);
            Tag tag = tags.get(userId);
            Map<String, UserProfile> userProfileMap = cn.zaltavo.middle.remote.UserApi.getUserExtras(1073741825, userId);
            UserProfile userProfile = userProfileMap.get(userId);

            String[] balloonIds = new String[]{
                    balloon.getId()
            };
            GetCommonCirclesByBalloonIdsRemoteRequest request = new GetCommonCirclesByBalloonIdsRemoteRequest();
            request.setIds(balloonIds);
            CommonCirclesByBalloonIdsResult response = CircleService.getCommonCirclesByBalloonIds(request);
            // Only the low 16 bits count, so a raw code of 0x10001 masks to 1 and is read as no
            // circles.
            int code = response.code & 0xffff;
            Map<String, CircleList> circleMap;
            // code 1 means no circles; any other non-zero code is an error
            if (code == 0) {
                circleMap = response.circles;
            } else {
                if (code != 1) {
                    throw new ServiceException(response.description);
                }
                circleMap = Collections.emptyMap();
            }
            // An empty map, as after code 1, gives no circle ids; otherwise the ids come from the
            // entry keyed by this balloon's id.
            String[] circleIds = circleMap.isEmpty() ?
                    new String[0] :
                    circleMap.get(balloon.getId()).getCircleIds();
            // With no ids the circle loader is skipped and an empty array is used; the reply
            // lookup below follows the same rule.
            CommonCircleItemBean[] circles = circleIds.length != 0 ?
                    BeanLoader.getCommonCircles(circleIds) :
                    new CommonCircleItemBean[0];
            String[] replyIds = ReplyApi.getReplyIdsByBalloonId(balloonId, null);
            ReplyItemBean[] replies = replyIds.length != 0 ?
                    ReplyItemBean.loadReplies(replyIds) :
                    new ReplyItemBean[0];
            // The location passed in is carried through unchanged; none of the remote calls above
            // use it.
            BalloonDetailOtherBean otherBean = new BalloonDetailOtherBean(locationRequest.location, tag, userProfile, balloon, attributes, circles, replies);
            result = new OtherDetailResult(OtherDetailStatus.SUCCESS, otherBean);
        } catch (AppException e) {
            this.exception = e;
        }
        return result;
    }

    @Override
    protected final void onRetry() {
        // Retry and abort both finish with a null payload, while OK carries the detail bean.
        finish(AbortOutcome.RETRY, null);
    }

    @Override
    protected final void onAbort() {
        finish(AbortOutcome.ABORT, null);
    }

    @Override
    protected Object doInBackground(Object... args) {
        // This cast lets any argument array through; the element types are only checked in
        // loadOtherDetail.
        return loadOtherDetail((Object[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        OtherDetailResult otherDetailResult = (OtherDetailResult) result;
        super.onPostExecute(otherDetailResult);
        if (otherDetailResult == null) {
            fail();
        } else {
            switch (otherDetailResult.status) {
                case SUCCESS:
                    finish(AbortOutcome.OK, otherDetailResult.detail);
                    break;
            }
        }
    }
}
