/*
 * Static entry points for balloon calls. Each id query and putBalloon passes its request through
 * the inherited encode, while the two extras calls build their JSON with ExtraRequestBuilder. In
 * either case the JSONObject goes straight into the matching response constructor, which throws
 * IncorrectResultException when the upper 16 bits of the result code do not match that response
 * type. getBalloons skips the request classes and reads records by id through PhotoLoader.
 */
package cn.zaltavo.backend.balloon.api;

import android.graphics.Bitmap;

import cn.zaltavo.backend._header.ExtraRequestBuilder;
import cn.zaltavo.backend._header.RequestEncoder;
import cn.zaltavo.backend.balloon.request.GetBalloonIdsByPlaceRemoteRequest;
import cn.zaltavo.backend.balloon.request.GetBalloonIdsByRangeRemoteRequest;
import cn.zaltavo.backend.balloon.request.GetBalloonIdsByUserIdRemoteRequest;
import cn.zaltavo.backend.balloon.request.GetBalloonsExtrasRemoteRequest;
import cn.zaltavo.backend.balloon.request.PostBalloonExtrasRemoteRequest;
import cn.zaltavo.backend.balloon.request.PutBalloonRemoteRequest;
import cn.zaltavo.backend.balloon.response.BalloonExtrasResponse;
import cn.zaltavo.backend.balloon.response.BalloonIdsByPlaceResponse;
import cn.zaltavo.backend.balloon.response.BalloonIdsByRangeResponse;
import cn.zaltavo.backend.balloon.response.BalloonIdsByUserIdResponse;
import cn.zaltavo.backend.balloon.response.PostBalloonExtrasResponse;
import cn.zaltavo.backend.balloon.response.PutBalloonResponse;
import cn.zaltavo.backend.info.PhotoLoader;
import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import java.util.Map;

public final class BalloonApi extends RequestEncoder{
	/**
	 * 根据指定的气球过滤器和行政区域关键字获取气球ID集合
	 */
	public static BalloonIdsByPlaceResponse getBalloonIdsByPlace(GetBalloonIdsByPlaceRemoteRequest request)
	throws IncorrectResultException, StateException, RequestTimeoutException{
		return new BalloonIdsByPlaceResponse(encode(request));
	}
	
	/**
	 * 根据指定的气球过滤器和地理范围获取气球ID集合
	 */
	public static BalloonIdsByRangeResponse getBalloonIdsByRange(GetBalloonIdsByRangeRemoteRequest request)
	throws IncorrectResultException, StateException, RequestTimeoutException{
		return new BalloonIdsByRangeResponse(encode(request));
	}
	
	/**
	 * 获取指定会员的气球ID集合
	 */
	public static BalloonIdsByUserIdResponse getBalloonIdsByUserId(GetBalloonIdsByUserIdRemoteRequest request)
	throws IncorrectResultException, StateException, RequestTimeoutException{
		return new BalloonIdsByUserIdResponse(encode(request));		
	}
	
	/**
	 * 获取气球附加属性
	 */
	public static BalloonExtrasResponse getBalloonExtras(GetBalloonsExtrasRemoteRequest request)
	throws IncorrectResultException, StateException, RequestTimeoutException{
		// Extras requests go through ExtraRequestBuilder rather than encode, so a change to encode
		// does not reach this call or postBalloonExtras.
		return new BalloonExtrasResponse(ExtraRequestBuilder.build(request));
	}
	
	/**
	 * 设置指定气球的附加信息
	 */
	public static PostBalloonExtrasResponse postBalloonExtras(PostBalloonExtrasRemoteRequest request)
	throws IncorrectResultException, StateException, RequestTimeoutException{
		return new PostBalloonExtrasResponse(ExtraRequestBuilder.build(request));
	}
	
	/**
	 * 创建气球
	 */
	public static PutBalloonResponse putBalloon(PutBalloonRemoteRequest request, Bitmap... images)
	throws IncorrectResultException, StateException, RequestTimeoutException{
		// The images are passed to encode along with the request. Calling with no images gives an
		// empty varargs array, not null.
		return new PutBalloonResponse(encode(request, images));
	}
	
	/**
	 * 获取气球数据
	 * @param ids 气球ID集合
	 */
	public static Map<String, Balloon> getBalloons(String... ids) 
	throws IncorrectResultException, StateException, RequestTimeoutException{
		// Unlike BadgeApi.getBadges, failures propagate as the declared exceptions instead of
		// becoming an empty map. An empty ids array is passed on as is, not switched to a cache
		// read. The last argument is false where getBadges passes true.
		return PhotoLoader.getByIds("balloon", Balloon.class, ids, false);
	}
}
