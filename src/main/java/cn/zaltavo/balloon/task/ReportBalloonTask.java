/*
 * Reports a balloon through a status post and finishes with a BalloonOutcome. reportBalloon passes
 * 2 and the balloon identifier to the middle-layer BalloonApi and wraps the BalloonOpResult.
 * onPostExecute maps SUCCESS and ALREADY to finish, calls fail() on null and does nothing for
 * other statuses.
 */
package cn.zaltavo.balloon.task;

import android.content.Context;

import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.balloon.request.BalloonReportRequest;
import cn.zaltavo.middle.balloon.result.BalloonReplyLoader;
import cn.zaltavo.middle.model.BalloonOpResult;
import cn.zaltavo.middle.model.IdentifiedItem;
import cn.zaltavo.middle.model.StatusItem;
import cn.zaltavo.middle.remote.BalloonApi;
import cn.zaltavo.task.BaseTask;

public class ReportBalloonTask extends BaseTask {

    public ReportBalloonTask(Object target, Context context) {
        super(target, context);
    }

    /**
     * Only inputs[0] is read; the first argument 2 is what separates this call from
     * LikeBalloonTask's, which passes 1.
     */
    private BalloonReplyLoader reportBalloon(String... inputs) {
        IdentifiedItem request = new BalloonReportRequest();
        request.name = inputs[0];

        BalloonReplyLoader result;
        try {
            BalloonOpResult opResult = BalloonApi.postBalloonStatus(2, request.name, null);
            result = new BalloonReplyLoader(opResult);
        } catch (AppException e) {
            exception = e;
            result = null;
        }
        return result;
    }

    @Override
    protected final void onRetry() {
        finish(BalloonOutcome.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(BalloonOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs the params array itself to be a String[]; an Object[] holding strings
        // throws ClassCastException.
        return reportBalloon((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        StatusItem result = (BalloonReplyLoader) o;
        super.onPostExecute(result);

        if (result == null) {
            fail();
        } else {
            switch (result.status) {
                case SUCCESS:
                    finish(BalloonOutcome.OK);
                    break;
                case ALREADY:
                    finish(BalloonOutcome.ALREADY);
                    break;
                default:
                    break;
            }
        }
    }

}
