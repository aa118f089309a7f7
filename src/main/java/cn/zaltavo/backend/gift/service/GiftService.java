/*
 * Static entry points for gift operations. Each remote call hands its request to the inherited
 * encode, or to ExtraRequestBuilder for extras, and wraps the returned JSON in a response type.
 * That response's constructor rejects a result carrying the wrong code group, so callers get
 * either a checked response or an exception. ID lookups go through PhotoLoader.getByIds. Only
 * getGiftData falls back to the DataCache LRU cache and turns every failure into an empty map. The
 * class keeps no state of its own.
 */
package cn.zaltavo.backend.gift.service;

import android.support.v4.util.LruCache;

import cn.zaltavo.backend._header.ExtraRequestBuilder;
import cn.zaltavo.backend._header.RequestEncoder;
import cn.zaltavo.backend.model.Gift;
import cn.zaltavo.backend.gift.request.DeleteGiftRemoteRequest;
import cn.zaltavo.backend.gift.request.GetGiftIdsByUserIdRemoteRequest;
import cn.zaltavo.backend.gift.request.GetGiftsExtrasRemoteRequest;
import cn.zaltavo.backend.gift.request.PutGiftRemoteRequest;
import cn.zaltavo.backend.gift.response.GiftIdsResponse;
import cn.zaltavo.backend.gift.response.GiftListResponse;
import cn.zaltavo.backend.gift.response.GiftRequestResponse;
import cn.zaltavo.backend.gift.response.GiftResponse;
import cn.zaltavo.backend.data.DataCache;
import cn.zaltavo.backend.info.PhotoLoader;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.StateException;
import cn.zaltavo.common.exception.RequestTimeoutException;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class GiftService extends RequestEncoder {
	/**
	 * 删除礼物
	 */
	public static GiftResponse deleteGift(DeleteGiftRemoteRequest request)
			throws IncorrectResultException, StateException, RequestTimeoutException {
		// A result outside code group 2310 makes the GiftResponse constructor throw, so a returned
		// object always passed that check.
		JSONObject result = encode(request);
		return new GiftResponse(result);
	}

	/**
	 * 获取礼物ID列表
	 */
	public static GiftIdsResponse getGiftIdsByUserId(GetGiftIdsByUserIdRemoteRequest request)
			throws IncorrectResultException, StateException, RequestTimeoutException {
		JSONObject result = encode(request);
		return new GiftIdsResponse(result);
	}

	/**
	 * 获取礼物列表的附加信息
	 */
	public static GiftListResponse getGiftsExtras(GetGiftsExtrasRemoteRequest request)
			throws IncorrectResultException, StateException, RequestTimeoutException {
		// Extras requests use ExtraRequestBuilder.build instead of encode; the result must carry
		// code group 2308, or GiftListResponse throws.
		JSONObject result = ExtraRequestBuilder.build(request);
		return new GiftListResponse(result);
	}

	/**
	 * 发送礼物请求
	 */
	public static GiftRequestResponse putGift(PutGiftRemoteRequest request)
			throws IncorrectResultException, StateException, RequestTimeoutException {
		// Delete returns GiftResponse (2310) while put returns GiftRequestResponse (2307), so
		// swapping these wrappers would reject valid results.
		JSONObject result = encode(request);
		return new GiftRequestResponse(result);
	}

	/**
	 * 按ID获取礼物对象
	 *
	 * @param ids 需要查询的ID
	 */
	public static Map<String, Gift> getGifts(String... ids)
			throws IncorrectResultException, StateException, RequestTimeoutException {
		// Looks up the "gift" kind with the imported model Gift class and false as the last
		// argument. Nothing is caught here, so any failure reaches the caller, unlike getGiftData.
		return PhotoLoader.getByIds("gift", Gift.class, ids, false);
	}

	/**
	 * 按ID获取礼物数据；未指定ID时返回缓存中的全部数据，出错时返回空表
	 */
	public static Map<String, cn.zaltavo.backend.gift.Gift> getGiftData(String... ids) {
		// The catch takes every exception, including a NullPointerException from ids.length when
		// null is passed, and answers with the immutable Collections.emptyMap().
		try {
			if (ids.length != 0) {
				// Uses the "gift_data" kind with the fully qualified gift-package Gift, which is
				// distinct from the imported model Gift, and true as the last argument.
				return PhotoLoader.getByIds("gift_data",
						cn.zaltavo.backend.gift.Gift.class, ids, true);
			} else {
				LruCache<String, cn.zaltavo.backend.gift.Gift> cache = DataCache
						.getCache(cn.zaltavo.backend.gift.Gift.class);
				// Called with no arguments, for example getGiftData(), this copies the LRU
				// snapshot into a HashMap. The caller gets a mutable map whose edits never reach
				// the cache, and the snapshot's access order is lost.
				return new HashMap<String, cn.zaltavo.backend.gift.Gift>(cache.snapshot());
			}
		} catch (Exception e) {
			return Collections.emptyMap();
		}
	}
}
