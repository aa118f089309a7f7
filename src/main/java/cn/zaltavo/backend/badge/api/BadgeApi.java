/*
 * Static entry points for badge data. getBadgeIds passes a request to the inherited encode and
 * wraps the returned JSON in a BadgeIdsResponse, whose constructor checks the result code.
 * getBadges reads badge records by id through PhotoLoader or, with no ids, from the AlbumInfo
 * cache, and it never throws.
 */
package cn.zaltavo.backend.badge.api;

import cn.zaltavo.backend._header.RequestEncoder;
import cn.zaltavo.backend.badge.request.GetBadgeIdsByUserIdRemoteRequest;
import cn.zaltavo.backend.badge.response.BadgeIdsResponse;
import cn.zaltavo.backend.data.DataCache;
import cn.zaltavo.backend.info.PhotoLoader;
import cn.zaltavo.backend.gift.AlbumInfo;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class BadgeApi extends RequestEncoder{
	/**
	 * 获取指定会员的徽章列表
	 */
	public static BadgeIdsResponse getBadgeIds(GetBadgeIdsByUserIdRemoteRequest request)
	throws IncorrectResultException, StateException, RequestTimeoutException{
		return new BadgeIdsResponse(encode(request));
	}
	
	/**
	 * 获得指定id的徽章集合
	 * 如果id为空，则获取全部徽章集合
	 * @param ids 可以为空，如果为空，则获取全部徽章集合
	 */
	public static Map<String, AlbumInfo> getBadges(String... ids){
		Map<String, AlbumInfo> result;
		try{
			// Any id makes this a keyed lookup. A null array throws here and is caught below, so
			// it yields an empty map.
			if(ids.length != 0){
				result = PhotoLoader.getByIds("badge_data", AlbumInfo.class, ids, true);
			} else {
				result = new HashMap<String, AlbumInfo>(DataCache.getCache(AlbumInfo.class).snapshot());
			}
		} catch(Exception e){
			// Every failure becomes an immutable empty map, so callers cannot tell an error from
			// having no badges and must not add to the result.
			result = Collections.emptyMap();
		}
		return result;
	}
}
