/*
 * Finds users inside a rectangle built around a map point, then batch-loads their tags and
 * profiles. Each user's location and circle points become NearbyQuery markers. doInBackground
 * forwards the four arguments to loadUsersOnMap. An AppException is kept in exception and yields
 * null, which onPostExecute turns into fail(). SUCCESS finishes with OK and the markers, and EMPTY
 * finishes with EMPTY.
 */
package cn.zaltavo.task.user;

import android.content.Context;

import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserPlace;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.user.api.UserApi;
import cn.zaltavo.backend.user.response.GetUsersByRangeResponse;
import cn.zaltavo.backend.user.request.GetUsersByRangeRemoteRequest;
import cn.zaltavo.common.datatype.GenderFilter;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.nearby.bean.NearbyQuery;
import cn.zaltavo.middle.nearby.holder.LocationHolder;
import cn.zaltavo.middle.nearby.request.NearbyQueryReply;
import cn.zaltavo.middle.nearby.request.NearbyQueryStatus;
import cn.zaltavo.task.ProgressTask;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 在指定范围内查询用户任务.
 * 
 */
public class GetUsersOnMapTask extends ProgressTask
{

    public GetUsersOnMapTask(final Object requester, final Context context)
    {
        super(requester, context, "\u6b63\u5728\u67e5\u8be2\u7528\u6237\u6570\u636e", "\u8bf7\u7a0d\u5019");
    }

    /**
     * args are the centre (GeoPoint), radius (Integer), limit (Integer) and filter (GenderFilter),
     * in that order. The casts run before the try, so a wrong type throws ClassCastException, and
     * a null radius or limit throws NullPointerException when unboxed; neither is caught.
     */
    private NearbyQueryReply loadUsersOnMap(final Object... args)
    {
        NearbyQueryReply reply = null;
        final LocationHolder locationHolder = new LocationHolder();
        locationHolder.center = (GeoPoint) args[0];
        locationHolder.radius = (Integer) args[1];
        locationHolder.limit = (Integer) args[2];
        locationHolder.type = (GenderFilter) args[3];
        try
        {
            Map<String, UserPlace> map;
            final GeoPoint center = locationHolder.center;
            final int radius = locationHolder.radius;
            final int limit = locationHolder.limit;
            final GenderFilter type = locationHolder.type;
            // radius spans latitude and limit spans longitude, both in E6 units and halved with
            // >>1. Example: centre (39900000, 116400000), radius 20000 and limit 30000 give min
            // (39890000, 116385000) and max (39910000, 116415000). An odd value loses its last
            // unit, so 5 gives a half of 2.
            final GeoPoint minPoint = new GeoPoint(center.getLatitudeE6()
                    - (radius >> 1), center.getLongitudeE6() - (limit >> 1));
            final GeoPoint maxPoint = new GeoPoint(center.getLatitudeE6()
                    + (radius >> 1), center.getLongitudeE6() + (limit >> 1));
            final GetUsersByRangeRemoteRequest request = new GetUsersByRangeRemoteRequest();
            // Northwest pairs the larger latitude with the smaller longitude and southeast the
            // reverse. In the example above they are (39910000, 116385000) and (39890000,
            // 116415000).
            request.setNorthwest(new GeoPoint(maxPoint.getLatitudeE6(), minPoint.getLongitudeE6()));
            request.setSoutheast(new GeoPoint(minPoint.getLatitudeE6(), maxPoint.getLongitudeE6()));
            request.setFilter(type);
            final GetUsersByRangeResponse response = UserApi
                    .getUsersByRange(request);
            // Only the low 16 bits are compared: 0 takes the users, 1 becomes an empty map, and
            // anything else throws ServiceException with the server description.
            switch (response.code & 0xffff)
            {
            case 0:
                map = response.users;
                break;
            case 1:
                map = Collections.emptyMap();
                break;
            default:
                throw new ServiceException(response.description);
            }
            if (map.isEmpty() == false)
            {
                // The map keys serve as the user ids, and each id later finds its UserPlace
                // through map.get.
                final String[] userIds = map.keySet().toArray(
                        new String[map.size()]);
                // 批量取用户Tag
                final Map<String, Tag> tagMap = UserApi.getUsers(userIds);
                // 批量取用户资料
                final Map<String, UserProfile> profileMap = cn.zaltavo.middle.remote.UserApi
                        .getUserExtras(1073741825, userIds);
                // HashSet has no defined order, so the markers come out in no particular order,
                // and entries that NearbyQuery treats as equal collapse into one.
                Set<NearbyQuery> set = new HashSet<NearbyQuery>(
                        userIds.length);
                for (String id : userIds)
                {
                    final Tag tag = tagMap.get(id);
                    final UserProfile profile = profileMap.get(id);
                    final UserPlace place = map.get(id);
                    final GeoPoint userLocation = place.getLocation();
                    // A user with no location adds only circle markers; one with a location and
                    // two circles adds up to three markers.
                    if (userLocation != null)
                    {
                        // 将tag转换为数据元素
                        set.add(new NearbyQuery(userLocation, tag, profile));
                    }
                    for (final GeoPoint circle : place.getCircles())
                    {
                        // 将tag转换为数据元素
                        set.add(new NearbyQuery(circle, tag, profile));
                    }
                }
                final NearbyQuery[] data = set.toArray(new NearbyQuery[set
                        .size()]);
                reply = new NearbyQueryReply(NearbyQueryStatus.SUCCESS, data);
            }
            else
            {
                // EMPTY carries a zero-length array, not null.
                reply = new NearbyQueryReply(NearbyQueryStatus.EMPTY, new NearbyQuery[0]);
            }
        }
        catch (final AppException e)
        {
            exception = e;
        }
        return reply;
    }

    @Override
    protected final void onRetry()
    {
        finish(LoadTaskOutcome.RETRY);
    }

    @Override
    protected final void onAbort()
    {
        finish(LoadTaskOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(final Object... args)
    {
        return loadUsersOnMap(args);
    }

    @Override
    protected void onPostExecute(final Object result)
    {
        final NearbyQueryReply reply = (NearbyQueryReply) result;
        super.onPostExecute(reply);
        if (reply == null)
        {
            fail();
        }
        else
        {
            // Only SUCCESS and EMPTY are handled.
            switch (reply.status)
            {
            case SUCCESS:
                finish(LoadTaskOutcome.OK, reply.queries);
                break;
            case EMPTY:
                finish(LoadTaskOutcome.EMPTY);
                break;
            }
        }
    }

}
