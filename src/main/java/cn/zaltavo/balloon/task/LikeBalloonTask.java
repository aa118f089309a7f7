/*
 * Marks a balloon through a status post and reports a LikeOutcome. likeBalloon passes 1 and the
 * balloon identifier to the middle-layer BalloonApi and wraps the BalloonOpResult. onPostExecute
 * maps SUCCESS and ALREADY to finish, calls fail() on null and does nothing for other statuses.
 */
package cn.zaltavo.balloon.task;

import android.content.Context;

import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.balloon.request.BalloonDeleteRequest;
import cn.zaltavo.middle.balloon.result.BalloonListLoader;
import cn.zaltavo.middle.model.BalloonOpResult;
import cn.zaltavo.middle.model.IdentifiedItem;
import cn.zaltavo.middle.model.StatusItem;
import cn.zaltavo.middle.remote.BalloonApi;
import cn.zaltavo.task.BaseTask;

public class LikeBalloonTask extends BaseTask {

    public LikeBalloonTask(Object target, Context context) {
        super(target, context);
    }

    /**
     * Only inputs[0] is read; the request object just carries it in its name field, and the first
     * argument 1 is what separates this call from ReportBalloonTask's, which passes 2.
     */
    private BalloonListLoader likeBalloon(String... inputs) {
        IdentifiedItem request = new BalloonDeleteRequest();
        request.name = inputs[0];

        BalloonListLoader result;
        try {
            BalloonOpResult opResult = BalloonApi.postBalloonStatus(1, request.name, null);
            result = new BalloonListLoader(opResult);
        } catch (AppException e) {
            exception = e;
            result = null;
        }
        return result;
    }

    @Override
    protected final void onRetry() {
        finish(LikeOutcome.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(LikeOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs the params array itself to be a String[]; an Object[] holding strings
        // throws ClassCastException.
        return likeBalloon((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        StatusItem result = (BalloonListLoader) o;
        super.onPostExecute(result);

        if (result == null) {
            fail();
        } else {
            switch (result.status) {
                case SUCCESS:
                    finish(LikeOutcome.OK);
                    break;
                case ALREADY:
                    finish(LikeOutcome.ALREADY);
                    break;
                default:
                    break;
            }
        }
    }

}
