/*
 * Runs a place-based balloon search and turns it into a single ListOutcome for the caller.
 * doInBackground hands its arguments to queryBalloonsInList, which asks the backend BalloonApi for
 * ids near a point within a named boundary. It then batch-fetches the balloons, their extra
 * attributes and their owners' tags and profiles, and joins them into one BalloonFullBean per id.
 * onPostExecute receives that BalloonItemsResult and chooses finish or fail(). Apart from the
 * return value, the inherited exception field carries the AppException whenever null comes back.
 */
package cn.zaltavo.balloon.task;

import android.content.Context;

import cn.zaltavo.backend.balloon.api.BalloonApi;
import cn.zaltavo.backend.balloon.request.GetBalloonIdsByPlaceRemoteRequest;
import cn.zaltavo.backend.balloon.response.BalloonIdsByPlaceResponse;
import cn.zaltavo.backend.model.BalloonAttributes;
import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.user.api.UserApi;
import cn.zaltavo.common.datatype.BalloonFilter;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServerErrorException;
import cn.zaltavo.middle.balloon.bean.BalloonFullBean;
import cn.zaltavo.middle.balloon.request.BalloonDetail;
import cn.zaltavo.middle.balloon.result.BalloonItemsResult;
import cn.zaltavo.middle.balloon.result.BalloonItemsStatus;
import cn.zaltavo.middle.data.ids.IdExtractor;
import cn.zaltavo.task.ProgressTask;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Looks up the balloons for a place and reports them through ListOutcome. An AppException during
 * the query ends in fail() instead.
 */
public class GetBalloonsInListTask extends ProgressTask {

    /**
     * Hands ProgressTask the target, the context and two fixed progress strings; the query itself
     * starts only from doInBackground.
     */
    public GetBalloonsInListTask(Object target, Context context) {
        super(target, context, "正在查询气球列表", "请稍候");
    }

    /**
     * Expects inputs in the order GeoPoint, BalloonFilter, String. A wrong type throws
     * ClassCastException and fewer than three elements throws ArrayIndexOutOfBoundsException, both
     * before the try block, so neither ends in fail() through the exception field.
     */
    private BalloonItemsResult queryBalloonsInList(Object... inputs) {
        BalloonDetail request = new BalloonDetail();
        request.location = (GeoPoint) inputs[0];
        request.balloonType = (BalloonFilter) inputs[1];
        request.content = (String) inputs[2];

        BalloonItemsResult result;
        try {
            GeoPoint currentLocation = request.location;
            String place = request.content;
            BalloonFilter filter = request.balloonType;

            GetBalloonIdsByPlaceRemoteRequest remoteRequest = new GetBalloonIdsByPlaceRemoteRequest();
            remoteRequest.setPlace(currentLocation);
            // The String argument is sent as the boundary, while the GeoPoint goes in as the
            // place.
            remoteRequest.setBoundary(place);
            remoteRequest.setFilter(filter);
            BalloonIdsByPlaceResponse response = BalloonApi.getBalloonIdsByPlace(remoteRequest);
            // Only the low 16 bits of the code count: a raw code of 0x10002 (65538) masks to 2 and
            // is handled like 2, as an empty result.
            int code = response.code & 0xffff;
            String[] balloonIds;
            if (code == 0) {
                balloonIds = response.balloonIds;
            } else {
                // codes 1 and 2 give an empty list, any other code is an error
                if (code != 1 && code != 2) {
                    throw new ServerErrorException(response.description);
                }
                balloonIds = new String[0];
            }

            if (balloonIds.length == 0) {
                // An EMPTY result carries a zero-length array, and onPostExecute reports it as
                // ListOutcome.EMPTY without passing items on.
                result = new BalloonItemsResult(BalloonItemsStatus.EMPTY, new BalloonFullBean[0]);
            } else {
                BalloonFullBean[] beans;
                if (balloonIds != null && balloonIds.length != 0) {
                    Map balloons = BalloonApi.getBalloons(balloonIds);
                    // Extra attributes come from the middle-layer BalloonApi, a different class
                    // from the backend BalloonApi imported above; both this map and the balloon
                    // map are keyed by balloon id.
                    Map<String, BalloonAttributes> extras = cn.zaltavo.middle.remote.BalloonApi.getBalloonExtras(1073741829, balloonIds);
                    // User ids are taken from the fetched balloons, so the tag and profile maps
                    // below are keyed by owner id, not balloon id.
                    String[] userIds = IdExtractor.getUserIds(balloons);
                    Map<String, Tag> tags = UserApi.getUsers(userIds);
                    Map<String, UserProfile> profiles = cn.zaltavo.middle.remote.UserApi.getUserExtras(1073741825, userIds);
                    // A LinkedHashSet keeps beans in the server's id order; if two beans compare
                    // equal, the later one is dropped, so the array can hold fewer entries than
                    // balloonIds.
                    Set beanSet = new LinkedHashSet<>(balloonIds.length);
                    int length = balloonIds.length;
                    for (int index = 0; index < length; index++) {
                        String balloonId = balloonIds[index];
                        Balloon info = (Balloon) balloons.get(balloonId);
                        BalloonAttributes extra = extras.get(balloonId);
                        // Each balloon's user id selects the tag and profile, so balloons from one
                        // user share the same ones.
                        Tag tag = tags.get(info.getUserId());
                        UserProfile profile = profiles.get(info.getUserId());
                        // Every bean gets the query's own GeoPoint, not a per-balloon position.
                        beanSet.add(new BalloonFullBean(currentLocation, info, extra, tag, profile));
                    }
                    // Because the passed array has exactly the set's size, toArray fills and
                    // returns that array.
                    beans = (BalloonFullBean[]) beanSet.toArray(new BalloonFullBean[beanSet.size()]);
                } else {
                    beans = new BalloonFullBean[0];
                }
                result = new BalloonItemsResult(BalloonItemsStatus.SUCCESS, beans);
            }
        } catch (AppException e) {
            // The exception is kept in exception and null is returned, which onPostExecute turns into
            // fail().
            exception = e;
            result = null;
        }
        return result;
    }

    /**
     * Final so subclasses keep the mapping; ends the task with ListOutcome.RETRY and no items.
     */
    @Override
    protected final void onRetry() {
        finish(ListOutcome.RETRY);
    }

    /**
     * Ends the task with ListOutcome.ABORT and no items.
     */
    @Override
    protected final void onAbort() {
        finish(ListOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return queryBalloonsInList(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        BalloonItemsResult result = (BalloonItemsResult) o;
        // The base ProgressTask's onPostExecute runs first, before either fail() or finish is
        // called.
        super.onPostExecute(result);

        // Null comes only from the AppException path, whose exception is already stored.
        if (result == null) {
            fail();
        } else {
            switch (result.status) {
                case SUCCESS:
                    finish(ListOutcome.OK, result.items);
                    break;
                case EMPTY:
                    finish(ListOutcome.EMPTY);
                    break;
                // Any status other than SUCCESS or EMPTY calls neither finish nor fail().
                default:
                    break;
            }
        }
    }
}
