/*
 * Queries the users at a place through one place search, then batch-loads each found user's tag
 * and profile. Every UserPlace is expanded into one or more NearbyPlace entries, sorted by
 * NearbyPlace's own ordering. doInBackground forwards the raw arguments to loadUsersInList. An
 * AppException leaves the error in exception and a null reply, which onPostExecute turns into
 * fail(). A SUCCESS reply finishes with OK and the places, and an EMPTY reply finishes with EMPTY.
 */
package cn.zaltavo.task.user;

import android.content.Context;

import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserPlace;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.user.api.UserApi;
import cn.zaltavo.backend.user.response.GetUsersByPlaceResponse;
import cn.zaltavo.backend.user.request.GetUsersByPlaceRemoteRequest;
import cn.zaltavo.common.datatype.GenderFilter;
import cn.zaltavo.common.datatype.SearchScope;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.nearby.bean.NearbyPlace;
import cn.zaltavo.middle.nearby.holder.PlaceHolder;
import cn.zaltavo.middle.nearby.request.NearbyPlaceReply;
import cn.zaltavo.middle.nearby.request.NearbyPlaceStatus;
import cn.zaltavo.middle.data.ids.IdExtractor;
import cn.zaltavo.task.ProgressTask;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 得到某个地址的用户列表任务.
 * 
 */
public class GetUsersInListTask extends ProgressTask
{

    public GetUsersInListTask(final Object requester, final Context context)
    {
        super(requester, context, "\u6b63\u5728\u67e5\u8be2\u7528\u6237\u5217\u8868", "\u8bf7\u7a0d\u5019");
    }

    /**
     * args are the search point (GeoPoint), gender filter (GenderFilter) and boundary (String), in
     * that order; any other type throws ClassCastException. Returns null on AppException, keeping
     * the error in exception.
     */
    private NearbyPlaceReply loadUsersInList(final Object... args)
    {
        NearbyPlaceReply reply = null;
        // The casts into PlaceHolder run before the try, so a cast failure propagates instead of
        // landing in exception.
        final PlaceHolder placeHolder = new PlaceHolder();
        placeHolder.location = (GeoPoint) args[0];
        placeHolder.type = (GenderFilter) args[1];
        placeHolder.boundary = (String) args[2];
        try
        {
            final GeoPoint location = placeHolder.location;
            final String boundary = placeHolder.boundary;
            final GenderFilter type = placeHolder.type;
            Map<String, UserPlace> map;
            final GetUsersByPlaceRemoteRequest request = new GetUsersByPlaceRemoteRequest();
            request.setPlace(location);
            request.setBoundary(boundary);
            request.setFilter(type);
            final GetUsersByPlaceResponse response = UserApi
                    .getUsersByPlace(request);
            // Only the low 16 bits are compared: 0 uses the returned users, 1 and 2 both mean
            // nothing was found and become an empty map, and any other code throws
            // ServiceException with the server description.
            switch (response.code & 0xffff)
            {
            case 0:
                map = response.users;
                break;
            case 1:
                map = Collections.emptyMap();
                break;
            case 2:
                map = Collections.emptyMap();
                break;
            default:
                throw new ServiceException(response.description);
            }
            // An empty map skips both batch calls and yields an EMPTY reply.
            if (map.isEmpty() == false)
            {
                // center is the search point itself; each NearbyPlace receives it alongside that
                // entry's own point.
                final GeoPoint center = placeHolder.location;
                // Ids come from IdExtractor, and tags and profiles are then looked up by
                // place.getUserId() rather than by the map key.
                final String[] userIds = IdExtractor.getUserIds(map);
                // 批量取用户Tag
                final Map<String, Tag> tagMap = UserApi.getUsers(userIds);
                // 批量取用户资料
                final Map<String, UserProfile> profileMap = cn.zaltavo.middle.remote.UserApi
                        .getUserExtras(1610613511, userIds);
                // TreeSet sorts by NearbyPlace's comparison and keeps one of any two entries that
                // compare equal.
                Set<NearbyPlace> set = new TreeSet<NearbyPlace>();
                for (final UserPlace place : map.values())
                {
                    final String placeId = place.getId();
                    final String userId = place.getUserId();
                    final Tag tag = tagMap.get(userId);
                    final UserProfile profile = profileMap.get(userId);
                    final GeoPoint userLocation = place.getLocation();
                    // A place without its own location adds no PLACE entry but can still add
                    // CIRCLE entries.
                    if (userLocation != null)
                    {
                        set.add(new NearbyPlace(center, placeId, tag, profile,
                                userLocation, SearchScope.PLACE));
                    }
                    // Each circle point becomes a separate CIRCLE entry, so one UserPlace with a
                    // location and two circles yields up to three entries.
                    for (final GeoPoint circle : place.getCircles())
                    {
                        set.add(new NearbyPlace(center, placeId, tag, profile,
                                circle, SearchScope.CIRCLE));
                    }
                }
                // 按指定的排序规则排序
                final NearbyPlace[] data = set
                        .toArray(new NearbyPlace[set.size()]);
                reply = new NearbyPlaceReply(NearbyPlaceStatus.SUCCESS, data);
            }
            else
            {
                // EMPTY carries a zero-length array, not null.
                reply = new NearbyPlaceReply(NearbyPlaceStatus.EMPTY, new NearbyPlace[0]);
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
        finish(FetchTaskOutcome.RETRY);
    }

    @Override
    protected final void onAbort()
    {
        finish(FetchTaskOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(final Object... args)
    {
        // The raw argument array is passed through; loadUsersInList does the casts.
        return loadUsersInList(args);
    }

    @Override
    protected void onPostExecute(final Object result)
    {
        final NearbyPlaceReply reply = (NearbyPlaceReply) result;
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
                finish(FetchTaskOutcome.OK, reply.places);
                break;
            case EMPTY:
                finish(FetchTaskOutcome.EMPTY);
                break;
            }
        }
    }

}
