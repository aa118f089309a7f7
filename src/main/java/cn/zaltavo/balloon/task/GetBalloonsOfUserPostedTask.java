/*
 * Loads the balloons one user has posted and reports them as a PostedListOutcome. doInBackground
 * passes its arguments to queryPostedBalloons, which gets ids from the middle-layer BalloonApi
 * with PostReplyKind.POSTED. BeanLoader then builds sortable beans for those ids against the given
 * location. onPostExecute maps the returned status to finish, or calls fail() when null signals a
 * stored AppException.
 */
package cn.zaltavo.balloon.task;

import android.content.Context;

import cn.zaltavo.common.datatype.PostReplyKind;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.balloon.bean.BalloonSortableBean;
import cn.zaltavo.middle.balloon.request.BalloonPageRequest;
import cn.zaltavo.middle.balloon.result.BalloonAddLoader;
import cn.zaltavo.middle.model.BalloonListItem;
import cn.zaltavo.middle.model.ListResult;
import cn.zaltavo.middle.model.LocatedItem;
import cn.zaltavo.middle.data.ids.BeanLoader;
import cn.zaltavo.middle.remote.BalloonApi;
import cn.zaltavo.task.BaseTask;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class GetBalloonsOfUserPostedTask extends BaseTask {

    public GetBalloonsOfUserPostedTask(Object target, Context context) {
        super(target, context);
    }

    /**
     * Inputs must be, in order, a user id String, a text String and a GeoPoint; the casts happen
     * before the try, so a bad type throws rather than reaching fail().
     */
    private BalloonAddLoader queryPostedBalloons(Object... inputs) {
        LocatedItem request = new BalloonPageRequest();
        request.id = (String) inputs[0];
        request.text = (String) inputs[1];
        request.location = (GeoPoint) inputs[2];

        BalloonAddLoader result;

        try {
            String[] balloonIds = BalloonApi.getBalloonIdsByUserId(request.id, request.text,
                    PostReplyKind.POSTED);

            // No ids skips BeanLoader entirely and yields EMPTY with a zero-length array.
            if (balloonIds.length == 0) {
                result = new BalloonAddLoader(ListResult.EMPTY, new BalloonSortableBean[0]);
            } else {
                BalloonSortableBean[] rows = BeanLoader.getSortableBalloons(request.location, balloonIds);
                result = new BalloonAddLoader(ListResult.SUCCESS, rows);
            }
        } catch (AppException e) {
            // Kept in exception. Returning null makes onPostExecute call fail().
            exception = e;
            result = null;
        }
        return result;
    }

    @Override
    protected final void onRetry() {
        finish(PostedListOutcome.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(PostedListOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return queryPostedBalloons(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        // The cast checks for BalloonAddLoader, but only the result and balloons fields reachable
        // through BalloonListItem are read.
        BalloonListItem result = (BalloonAddLoader) o;
        super.onPostExecute(result);

        if (result == null) {
            fail();
        } else {
            switch (result.result) {
                case SUCCESS:
                    finish(PostedListOutcome.OK, result.balloons);
                    break;
                case EMPTY:
                    finish(PostedListOutcome.EMPTY);
                    break;
                // Statuses other than SUCCESS and EMPTY end in neither finish nor fail().
                default:
                    break;
            }
        }
    }
}
