/*
 * Static entry points for circle operations: most methods hand a request to the inherited encode
 * and wrap the returned JSON in the matching result class, whose constructor rejects a reply with
 * the wrong code. getCirclesExtras instead builds its JSON through ExtraRequestBuilder.build, and
 * getCircles skips request objects and loads Region records by id through PhotoLoader, cache
 * first. Every method lets IncorrectResultException, StateException and RequestTimeoutException
 * from encoding or result construction pass straight to the caller.
 */
package cn.zaltavo.backend.circle.service;

import cn.zaltavo.backend._header.ExtraRequestBuilder;
import cn.zaltavo.backend._header.RequestEncoder;
import cn.zaltavo.backend.circle.response.CirclesExtrasResult;
import cn.zaltavo.backend.circle.response.CommonCirclesByBalloonIdsResult;
import cn.zaltavo.backend.circle.response.CommonCirclesByUserIdsResult;
import cn.zaltavo.backend.circle.response.CircleIdsResult;
import cn.zaltavo.backend.circle.response.DeleteCircleResult;
import cn.zaltavo.backend.circle.response.PostCircleExtrasResult;
import cn.zaltavo.backend.circle.response.PutCircleResult;
import cn.zaltavo.backend.circle.request.DeleteCircleRemoteRequest;
import cn.zaltavo.backend.circle.request.GetCircleIdsRemoteRequest;
import cn.zaltavo.backend.circle.request.GetCirclesExtrasRemoteRequest;
import cn.zaltavo.backend.circle.request.GetCommonCirclesByBalloonIdsRemoteRequest;
import cn.zaltavo.backend.circle.request.GetCommonCirclesByUserIdsRemoteRequest;
import cn.zaltavo.backend.circle.request.PostCircleExtrasRemoteRequest;
import cn.zaltavo.backend.circle.request.PutCircleRemoteRequest;
import cn.zaltavo.backend.info.PhotoLoader;
import cn.zaltavo.backend.model.Region;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import java.util.Map;

public final class CircleService extends RequestEncoder {
    /**
     * The reply must carry 1539 in the upper 16 bits of its code or DeleteCircleResult throws.
     */
    public static DeleteCircleResult deleteCircle(DeleteCircleRemoteRequest request) throws IncorrectResultException,
            StateException, RequestTimeoutException {
        return new DeleteCircleResult(encode(request));
    }

    /**
     * Expects code 1537 in the upper bits; the ids come back as a String array in circleIds.
     */
    public static CircleIdsResult getCircleIds(GetCircleIdsRemoteRequest request) throws IncorrectResultException,
            StateException, RequestTimeoutException {
        return new CircleIdsResult(encode(request));
    }

    /**
     * Goes through ExtraRequestBuilder.build rather than encode; the reply must carry 1542 in its
     * upper code bits.
     */
    public static CirclesExtrasResult getCirclesExtras(GetCirclesExtrasRemoteRequest request)
            throws IncorrectResultException, StateException, RequestTimeoutException {
        return new CirclesExtrasResult(ExtraRequestBuilder.build(request));
    }

    /**
     * The parsed reply maps string keys to CircleList values; expected upper code 1543.
     */
    public static CommonCirclesByBalloonIdsResult getCommonCirclesByBalloonIds(
            GetCommonCirclesByBalloonIdsRemoteRequest request) throws IncorrectResultException, StateException,
            RequestTimeoutException {
        return new CommonCirclesByBalloonIdsResult(encode(request));
    }

    /**
     * Same shape as the balloon-id lookup but keyed by user ids; expected upper code 1544.
     */
    public static CommonCirclesByUserIdsResult getCommonCirclesByUserIds(GetCommonCirclesByUserIdsRemoteRequest request)
            throws IncorrectResultException, StateException, RequestTimeoutException {
        return new CommonCirclesByUserIdsResult(encode(request));
    }

    /**
     * Unlike getCirclesExtras, this extras request uses plain encode; an upper code other than
     * 1540 throws.
     */
    public static PostCircleExtrasResult postCircleExtras(PostCircleExtrasRemoteRequest request)
            throws IncorrectResultException, StateException, RequestTimeoutException {
        return new PostCircleExtrasResult(encode(request));
    }

    /**
     * Expects upper code 1538; the reply carries no body to read.
     */
    public static PutCircleResult putCircle(PutCircleRemoteRequest request) throws IncorrectResultException,
            StateException, RequestTimeoutException {
        return new PutCircleResult(encode(request));
    }

    /**
     * Passes cacheOnly false, so ids missing from DataCache are fetched with one request named
     * get_circles_by_circle_ids. No ids yields an immutable empty map, and empty-string ids are
     * never sent to the server.
     */
    public static Map<String, Region> getCircles(String... ids) throws IncorrectResultException, StateException,
            RequestTimeoutException {
        return PhotoLoader.<Region>getByIds("circle", Region.class, ids, false);
    }
}
