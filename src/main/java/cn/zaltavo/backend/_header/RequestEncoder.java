/*
 * Builds the request envelope from a RemoteRequest and posts it. The request's fields become the
 * params; extras requests also get bits, ids and one payload. The reply text is parsed into a
 * JSONObject for a RemoteResponse subclass to read.
 */
package cn.zaltavo.backend._header;

import android.graphics.Bitmap;

import cn.zaltavo.backend.data.HttpUtil;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestEncoder {

	/**
	 * Sends {"action", "token" (left out when none is cached), "params"} and returns the parsed
	 * reply. A null images array sends no images.
	 */
	public static JSONObject encode(RemoteRequest request, Bitmap... images)
		throws IncorrectResultException, StateException, RequestTimeoutException
	{
		// JsonConverter turns the request's fields into the params object; the extras keys are
		// added to that same object afterwards.
		final JSONObject params = JsonConverter.toJsonObject(request);
		try {
			if (request instanceof BaseExtraRemoteRequest) {
				final BaseExtraRemoteRequest<?> extra = (BaseExtraRemoteRequest<?>) request;
				params.put("bits", extra.bits);
				if (extra.ids != null) params.put("ids", JsonConverter.toJsonArray(extra.ids));
				// The single payload is sent as a one-element "extras" array.
				if (extra.payload != null) params.put("extras", new JSONArray().put(extra.payload.toJson()));
			}
			final JSONObject json = new JSONObject();
			json.put("action", request.getName());
			json.put("token", AppConfig.cache.get("token"));
			json.put("params", params);
			return new JSONObject(HttpUtil.postWithImages(json.toString(), images == null ? new Bitmap[0] : images));
		} catch (JSONException e) {
			// Any JSON error, while building the envelope or while parsing the reply text,
			// surfaces as an IncorrectResultException.
			throw new IncorrectResultException(RequestEncoder.class, e);
		}
	}
}
