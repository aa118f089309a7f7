/*
 * Sends a delete status for the balloon named by the first argument and reports the outcome with
 * RetryOutcome values. deleteBalloon wraps the server reply in a loader, or stores the
 * AppException and returns null. onPostExecute calls fail() on null and finish with OK on SUCCESS.
 */
package cn.zaltavo.balloon.task;

import android.content.Context;

import cn.zaltavo.common.datatype.BalloonStatus;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.balloon.request.BalloonCommentRequest;
import cn.zaltavo.middle.balloon.result.BalloonSelfLoader;
import cn.zaltavo.middle.remote.BalloonApi;
import cn.zaltavo.middle.model.BalloonOpResult;
import cn.zaltavo.task.BaseTask;

public class DeleteBalloonTask extends BaseTask {
    public DeleteBalloonTask(Object requestCode, Context context) {
        super(requestCode, context);
    }

    /**
     * The name travels through the request object's name field into postBalloonStatus. An empty
     * args array throws before the try block, so it is not recorded as a task exception.
     */
    private BalloonSelfLoader deleteBalloon(String... args) {
        BalloonCommentRequest cmtReq = new BalloonCommentRequest();
        cmtReq.name = args[0];
        BalloonSelfLoader loader = null;
        try {
            BalloonOpResult result = BalloonApi.postBalloonStatus(16,
                    cmtReq.name, BalloonStatus.DELETE);
            loader = new BalloonSelfLoader(result);
        } catch (AppException e) {
            this.exception = e;
        }
        return loader;
    }

    @Override
    protected final void onRetry() {
        finish(RetryOutcome.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(RetryOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(Object... args) {
        // If the caller's arguments did not arrive as a String[], this cast throws
        // ClassCastException.
        return deleteBalloon((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        BalloonSelfLoader loader = (BalloonSelfLoader) result;
        super.onPostExecute(loader);
        if (loader == null) {
            fail();
        } else {
            switch (loader.status) {
                case SUCCESS:
                    finish(RetryOutcome.OK);
                    break;

                // For these statuses no finish call is made here.
                case ALREADY:
                case CLOSED:
                case DELETED:
                    break;
            }
        }
    }
}
