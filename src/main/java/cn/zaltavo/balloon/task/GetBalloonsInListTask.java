package cn.zaltavo.balloon.task;

import android.content.Context;

import cn.zaltavo.backend.balloon.api.BalloonRemoteApi;
import cn.zaltavo.backend.balloon.request.GetBalloonIdsByPlaceRemoteRequest;
import cn.zaltavo.backend.balloon.response.GetBalloonIdsByPlaceRemoteResponse;
import cn.zaltavo.backend.data.model.BalloonExtra;
import cn.zaltavo.backend.data.model.BalloonInfo;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.user.api.UserRemoteApi;
import cn.zaltavo.common.datatype.BalloonFilter;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServerErrorException;
import cn.zaltavo.middle.balloon.bean.BalloonFullBean;
import cn.zaltavo.middle.balloon.request.BalloonDetail;
import cn.zaltavo.middle.balloon.result.BalloonItemsResult;
import cn.zaltavo.middle.balloon.result.BalloonItemsStatus;
import cn.zaltavo.middle.core.helper.UserIdExtractor;
import cn.zaltavo.middle.core.service.BalloonService;
import cn.zaltavo.middle.core.service.UserService;
import cn.zaltavo.task.ProgressTask;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Looks up the balloons for a place and reports them through ListOutcome. An AppException during
 * the query ends in doNo() instead.
 */
public class GetBalloonsInListTask extends ProgressTask {

    public GetBalloonsInListTask(Object target, Context context) {
        super(target, context, "正在查询气球列表", "请稍候");
    }

    /**
     * inputs must be, in order, a GeoPoint, a BalloonFilter and a place String. A wrong order
     * throws ClassCastException, and fewer than three throws ArrayIndexOutOfBoundsException.
     */
    private BalloonItemsResult queryBalloonsInList(Object... inputs) {
        BalloonDetail request = new BalloonDetail();
        request.location = (GeoPoint) inputs[0];
        request.type = (BalloonFilter) inputs[1];
        request.content = (String) inputs[2];

        BalloonItemsResult result;
        try {
            GeoPoint currentLocation = request.location;
            String place = request.content;
            BalloonFilter filter = request.type;

            GetBalloonIdsByPlaceRemoteRequest remoteRequest = new GetBalloonIdsByPlaceRemoteRequest();
            remoteRequest.setLocation(currentLocation);
            remoteRequest.setPlace(place);
            remoteRequest.setFilter(filter);
            GetBalloonIdsByPlaceRemoteResponse response = BalloonRemoteApi.getBalloonIdsByPlace(remoteRequest);
            // Only the low 16 bits are compared, so 65536 reads as 0 and 65537 as 1.
            int code = response.code & 0xffff;
            String[] balloonIds;
            if (code == 0) {
                balloonIds = response.balloonIds;
            } else {
                // codes 1 and 2 give an empty list, any other code is an error
                if (code != 1 && code != 2) {
                    throw new ServerErrorException(response.message);
                }
                balloonIds = new String[0];
            }

            if (balloonIds.length == 0) {
                result = new BalloonItemsResult(BalloonItemsStatus.EMPTY, new BalloonFullBean[0]);
            } else {
                BalloonFullBean[] beans;
                if (balloonIds != null && balloonIds.length != 0) {
                    // Balloons must be fetched first, because the user ids for tags and profiles
                    // are taken from them.
                    Map balloons = BalloonRemoteApi.getBalloons(balloonIds);
                    Map<String, BalloonExtra> extras = BalloonService.getBalloonExtras(1073741829, balloonIds);
                    String[] userIds = UserIdExtractor.extractUserIds(balloons);
                    Map<String, Tag> tags = UserRemoteApi.getTags(userIds);
                    Map<String, UserProfile> profiles = UserService.getProfiles(1073741825, userIds);
                    // Insertion order is kept, so the beans come out in the order of balloonIds.
                    Set beanSet = new LinkedHashSet<>(balloonIds.length);
                    int length = balloonIds.length;
                    for (int index = 0; index < length; index++) {
                        String balloonId = balloonIds[index];
                        BalloonInfo info = (BalloonInfo) balloons.get(balloonId);
                        // A balloon with no entry in extras, tags or profiles gets null for that
                        // part of its bean.
                        BalloonExtra extra = extras.get(balloonId);
                        Tag tag = tags.get(info.getUserId());
                        UserProfile profile = profiles.get(info.getUserId());
                        beanSet.add(new BalloonFullBean(currentLocation, info, extra, tag, profile));
                    }
                    beans = (BalloonFullBean[]) beanSet.toArray(new BalloonFullBean[beanSet.size()]);
                } else {
                    beans = new BalloonFullBean[0];
                }
                result = new BalloonItemsResult(BalloonItemsStatus.SUCCESS, beans);
            }
        } catch (AppException e) {
            // The exception is kept in error and null is returned, which onPostExecute turns into
            // doNo().
            error = e;
            result = null;
        }
        return result;
    }

    /**
     * Final, so subclasses cannot change the mapping of retry and abort to RETRY and ABORT.
     */
    @Override
    protected final void doRetry() {
        doIn(ListOutcome.RETRY);
    }

    @Override
    protected final void doAbort() {
        doIn(ListOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return queryBalloonsInList(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        BalloonItemsResult result = (BalloonItemsResult) o;
        super.onPostExecute(result);

        if (result == null) {
            doNo();
        } else {
            // Any status other than SUCCESS or EMPTY reports nothing.
            switch (result.status) {
                case SUCCESS:
                    doIn(ListOutcome.OK, result.rows);
                    break;
                case EMPTY:
                    doIn(ListOutcome.EMPTY);
                    break;
                default:
                    break;
            }
        }
    }
}
