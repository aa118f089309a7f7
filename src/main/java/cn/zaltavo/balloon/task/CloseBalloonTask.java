/*
 * Sends a close status for the balloon named by the first argument and reports the outcome through
 * the base task. closeBalloon either builds a loader from the server reply or records the
 * AppException. onPostExecute turns a null loader into fail() and a SUCCESS status into finish
 * with OK.
 */
package cn.zaltavo.balloon.task;

import android.content.Context;

import cn.zaltavo.common.datatype.BalloonStatus;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.balloon.request.BalloonTagRequest;
import cn.zaltavo.middle.balloon.result.BalloonOtherLoader;
import cn.zaltavo.middle.remote.BalloonApi;
import cn.zaltavo.middle.model.BalloonOpResult;
import cn.zaltavo.task.BaseTask;

public class CloseBalloonTask extends BaseTask {
    public CloseBalloonTask(Object requestCode, Context context) {
        super(requestCode, context);
    }

    /**
     * args[0] must exist, since an empty array throws before the try. On AppException the error is
     * kept in the inherited exception field and null is returned, which onPostExecute reads as
     * failure.
     */
    private BalloonOtherLoader closeBalloon(String... args) {
        BalloonTagRequest tagRequest = new BalloonTagRequest();
        tagRequest.name = args[0];
        BalloonOtherLoader loader = null;
        try {
            BalloonOpResult result = BalloonApi.postBalloonStatus(16,
                    tagRequest.name, BalloonStatus.CLOSE);
            loader = new BalloonOtherLoader(result);
        } catch (AppException e) {
            this.exception = e;
        }
        return loader;
    }

    @Override
    protected final void onRetry() {
        finish(ActionOutcome.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(ActionOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(Object... args) {
        // The runtime argument array must be a String[], or this cast throws ClassCastException.
        return closeBalloon((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        BalloonOtherLoader loader = (BalloonOtherLoader) result;
        super.onPostExecute(loader);
        if (loader == null) {
            fail();
        } else {
            switch (loader.status) {
                case SUCCESS:
                    finish(ActionOutcome.OK);
                    break;

                // These three statuses leave the switch without calling finish.
                case ALREADY:
                case CLOSED:
                case DELETED:
                    break;
            }
        }
    }
}
