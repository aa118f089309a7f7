/*
 * Publishes a new balloon and reports a BalloonResult. postBalloon copies type, content and
 * location from the first PostBalloonRequest into a PutBalloonRemoteRequest and sends it with the
 * request's bitmaps through the backend BalloonApi. A non-zero response code raises
 * ServerErrorException. onPostExecute turns a SUCCESS result into finish and a null result, from a
 * stored AppException, into fail().
 */
package cn.zaltavo.balloon.task;

import android.content.Context;
import android.graphics.Bitmap;

import cn.zaltavo.backend._header.ResponseHeader;
import cn.zaltavo.backend.balloon.api.BalloonApi;
import cn.zaltavo.backend.balloon.request.PutBalloonRemoteRequest;
import cn.zaltavo.common.datatype.BalloonType;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServerErrorException;
import cn.zaltavo.middle.balloon.result.BalloonCheckResult;
import cn.zaltavo.middle.balloon.result.BalloonCheckStatus;
import cn.zaltavo.middle.balloon.request.PostBalloonRequest;
import cn.zaltavo.task.ProgressTask;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PostBalloonTask extends ProgressTask {

    public PostBalloonTask(Object target, Context context) {
        super(target, context, "正在发布新气球", "请稍候");
    }

    /**
     * Only requests[0] is used; any further requests are ignored.
     */
    private BalloonCheckResult postBalloon(PostBalloonRequest... requests) {

        PostBalloonRequest request = requests[0];

        BalloonCheckResult result;
        try {

            BalloonType type = request.getBalloonType();
            String content = request.getContent();
            GeoPoint location = request.getLocation();
            Bitmap[] bitmaps = request.getBitmaps();
            PutBalloonRemoteRequest remoteRequest = new PutBalloonRemoteRequest();
            remoteRequest.setType(type);
            remoteRequest.setContent(content);
            remoteRequest.setPlace(location);
            ResponseHeader header = BalloonApi.putBalloon(remoteRequest, bitmaps);
            // Only the low 16 bits are tested: a raw code of 0x10000 (65536) masks to 0 and counts
            // as success, while any other nonzero value throws.
            if ((header.code & 0xffff) != 0) {
                throw new ServerErrorException(header.description);
            }
            result = new BalloonCheckResult(BalloonCheckStatus.SUCCESS);
        } catch (AppException e) {
            exception = e;
            result = null;
        }
        return result;
    }

    @Override
    protected final void onRetry() {
        finish(BalloonResult.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(BalloonResult.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs the params array itself to be a PostBalloonRequest[]; an Object[] holding
        // requests throws ClassCastException.
        return postBalloon((PostBalloonRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        BalloonCheckResult result = (BalloonCheckResult) o;
        super.onPostExecute(result);

        if (result == null) {
            fail();
        } else {
            // postBalloon builds no status but SUCCESS, so a non-null result always reaches
            // finish(BalloonResult.OK).
            switch (result.status) {
                case SUCCESS:
                    finish(BalloonResult.OK);
                    break;
                default:
                    break;
            }
        }
    }

}
