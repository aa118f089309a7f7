/*
 * Loads a balloon's detail without owner or circle data: the balloon record, its extra attributes
 * and its replies, wrapped in a SelfDetailResult. An AppException leaves the result null, so
 * onPostExecute calls fail(). SUCCESS finishes with OK and the detail bean.
 */
package cn.zaltavo.balloon.task;

import android.content.Context;

import cn.zaltavo.backend.balloon.api.BalloonApi;
import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.BalloonAttributes;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.balloon.bean.BalloonDetailSelfBean;
import cn.zaltavo.middle.balloon.request.BalloonBaseRequest;
import cn.zaltavo.middle.balloon.result.SelfDetailResult;
import cn.zaltavo.middle.balloon.result.SelfDetailStatus;
import cn.zaltavo.middle.remote.ReplyApi;
import cn.zaltavo.middle.reply.bean.ReplyItemBean;
import cn.zaltavo.task.BaseTask;

import java.util.Map;

public class GetBalloonDetailSelfTask extends BaseTask {
    public GetBalloonDetailSelfTask(Object requestCode, Context context) {
        super(requestCode, context);
    }

    /**
     * args[0] is the balloon id; it keys both the balloon lookup and the extra-attributes request.
     */
    private SelfDetailResult loadSelfDetail(String... args) {
        BalloonBaseRequest baseRequest = new BalloonBaseRequest();
        baseRequest.text = args[0];
        SelfDetailResult result = null;
        try {
            String balloonId = baseRequest.text;
            Map<String, Balloon> balloonMap = BalloonApi.getBalloons(balloonId);
            Balloon balloon = balloonMap.get(balloonId);
            BalloonAttributes attributes = cn.zaltavo.middle.remote.BalloonApi.getBalloonExtra(1073741845, baseRequest.text);
            // The reply loader runs only when there are reply ids; otherwise an empty array is
            // passed into the bean.
            String[] replyIds = ReplyApi.getReplyIdsByBalloonId(balloonId, null);
            ReplyItemBean[] replies = replyIds.length != 0 ?
                    ReplyItemBean.loadReplies(replyIds) :
                    new ReplyItemBean[0];
            BalloonDetailSelfBean selfBean = new BalloonDetailSelfBean(balloon, attributes, replies);
            result = new SelfDetailResult(SelfDetailStatus.SUCCESS, selfBean);
        } catch (AppException e) {
            this.exception = e;
        }
        return result;
    }

    @Override
    protected final void onRetry() {
        finish(BasicOutcome.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(BasicOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(Object... args) {
        // The runtime argument array must be a String[], or this cast throws ClassCastException.
        return loadSelfDetail((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        SelfDetailResult selfDetailResult = (SelfDetailResult) result;
        super.onPostExecute(selfDetailResult);
        if (selfDetailResult == null) {
            fail();
        } else {
            switch (selfDetailResult.status) {
                case SUCCESS:
                    // Here finish gets a payload, while retry and abort call it with the outcome
                    // alone.
                    finish(BasicOutcome.OK, selfDetailResult.detail);
                    break;
            }
        }
    }
}
