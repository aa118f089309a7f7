/*
 * Fetches brief data for the balloons inside a rectangle centred on a map point and reports a
 * MapOutcome. queryBalloonsOnMap turns the centre and two spans into northwest and southeast
 * corners and asks the backend BalloonApi for ids in that range. It then fetches the balloons and
 * their owners' tags and pairs them as BalloonBriefBean objects. onPostExecute maps the result to
 * finish or, when null marks a stored AppException, to fail().
 */
package cn.zaltavo.balloon.task;

import android.content.Context;

import cn.zaltavo.backend.balloon.api.BalloonApi;
import cn.zaltavo.backend.balloon.request.GetBalloonIdsByRangeRemoteRequest;
import cn.zaltavo.backend.balloon.response.BalloonIdsByRangeResponse;
import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.user.api.UserApi;
import cn.zaltavo.common.datatype.BalloonFilter;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServerErrorException;
import cn.zaltavo.middle.balloon.bean.BalloonBriefBean;
import cn.zaltavo.middle.balloon.request.BalloonStyle;
import cn.zaltavo.middle.balloon.result.BalloonReplyResult;
import cn.zaltavo.middle.balloon.result.BalloonReplyStatus;
import cn.zaltavo.middle.data.ids.IdExtractor;
import cn.zaltavo.task.ProgressTask;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GetBalloonsOnMapTask extends ProgressTask {

    public GetBalloonsOnMapTask(Object target, Context context) {
        super(target, context, "正在查询气球数据", "请稍候");
    }

    /**
     * Inputs in order: GeoPoint centre, Integer width, Integer height, BalloonFilter. The casts
     * run before the try block, so a wrong input type throws instead of reaching fail().
     */
    private BalloonReplyResult queryBalloonsOnMap(Object... inputs) {

        BalloonStyle request = new BalloonStyle();
        request.location = (GeoPoint) inputs[0];
        request.width = (Integer) inputs[1];
        request.height = (Integer) inputs[2];
        request.type = (BalloonFilter) inputs[3];

        BalloonReplyResult result;
        try {
            GeoPoint centerPoint = request.location;
            // Width and height are halved by shift into half-spans in the same units as
            // getLatitudeE6; width sets the latitude half-span and height the longitude one.
            // Example: centre (39,900,000, 116,400,000) with width 200,000 and height 300,000
            // gives half-spans 100,000 and 150,000, so northwest is (40,000,000, 116,250,000) and
            // southeast is (39,800,000, 116,550,000). An odd width such as 7 loses its remainder
            // and gives 3.
            int latitudeSpanE6 = request.width >> 1;
            int longitudeSpanE6 = request.height >> 1;
            BalloonFilter filter = request.type;

            GetBalloonIdsByRangeRemoteRequest remoteRequest = new GetBalloonIdsByRangeRemoteRequest();
            remoteRequest.setNorthwest(new GeoPoint(latitudeSpanE6 + centerPoint.getLatitudeE6(),
                    centerPoint.getLongitudeE6() - longitudeSpanE6));
            remoteRequest.setSoutheast(new GeoPoint(centerPoint.getLatitudeE6() - latitudeSpanE6,
                    centerPoint.getLongitudeE6() + longitudeSpanE6));
            remoteRequest.setFilter(filter);
            BalloonIdsByRangeResponse response = BalloonApi.getBalloonIdsByRange(remoteRequest);
            // Only the low 16 bits count; here code 1 alone means empty, and code 2 is an error,
            // unlike in GetBalloonsInListTask.
            int code = response.code & 0xffff;
            String[] balloonIds;
            if (code == 0) {
                balloonIds = response.balloonIds;
            } else {
                // code 1 gives an empty list, any other code is an error
                if (code != 1) {
                    throw new ServerErrorException(response.description);
                }
                balloonIds = new String[0];
            }

            if (balloonIds.length == 0) {
                result = new BalloonReplyResult(BalloonReplyStatus.EMPTY, new BalloonBriefBean[0]);
            } else {
                BalloonBriefBean[] briefs;
                if (balloonIds != null && balloonIds.length != 0) {
                    Map balloons = BalloonApi.getBalloons(balloonIds);
                    Map<String, Tag> tags = UserApi.getUsers(IdExtractor.getUserIds(balloons));
                    // The LinkedHashSet keeps the ids' order, and briefs that compare equal
                    // collapse into one entry.
                    Set briefSet = new LinkedHashSet<>(balloonIds.length);
                    int length = balloonIds.length;
                    for (int index = 0; index < length; index++) {
                        Balloon info = (Balloon) balloons.get(balloonIds[index]);
                        // Tags are keyed by each balloon's user id, the same ids IdExtractor took
                        // from this balloon map.
                        Tag tag = tags.get(info.getUserId());
                        briefSet.add(new BalloonBriefBean(info, tag));
                    }
                    briefs = (BalloonBriefBean[]) briefSet.toArray(new BalloonBriefBean[briefSet.size()]);
                } else {
                    briefs = new BalloonBriefBean[0];
                }
                result = new BalloonReplyResult(BalloonReplyStatus.SUCCESS, briefs);
            }
        } catch (AppException e) {
            // Kept in exception. A null result makes onPostExecute call fail().
            exception = e;
            result = null;
        }
        return result;
    }

    @Override
    protected final void onRetry() {
        finish(MapOutcome.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(MapOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return queryBalloonsOnMap(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        BalloonReplyResult result = (BalloonReplyResult) o;
        super.onPostExecute(result);

        if (result == null) {
            fail();
        } else {
            switch (result.status) {
                case SUCCESS:
                    // Only SUCCESS passes items on; EMPTY finishes with none, and other statuses
                    // call nothing.
                    finish(MapOutcome.OK, result.briefs);
                    break;
                case EMPTY:
                    finish(MapOutcome.EMPTY);
                    break;
                default:
                    break;
            }
        }
    }

}
