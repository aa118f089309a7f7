/*
 * Sends user-related requests and wraps each reply in its typed response, whose constructor checks
 * the reply code. Place and range lookups and photo uploads are encoded with
 * RequestEncoder.encode, while the extras calls go through ExtraRequestBuilder.build; both produce
 * the JSONObject that the response constructors take. getUsers differs from the rest: it returns a
 * map of Tag objects from PhotoLoader rather than a response object.
 */
package cn.zaltavo.backend.user.api;

import android.graphics.Bitmap;

import cn.zaltavo.backend._header.ExtraRequestBuilder;
import cn.zaltavo.backend._header.RequestEncoder;
import cn.zaltavo.backend.info.PhotoLoader;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.user.response.GetUserExtrasResponse;
import cn.zaltavo.backend.user.response.GetUsersByPlaceResponse;
import cn.zaltavo.backend.user.response.GetUsersByRangeResponse;
import cn.zaltavo.backend.user.response.PostUserExtrasResponse;
import cn.zaltavo.backend.user.response.PostUserPhotoResponse;
import cn.zaltavo.backend.user.request.GetUsersByPlaceRemoteRequest;
import cn.zaltavo.backend.user.request.GetUsersByRangeRemoteRequest;
import cn.zaltavo.backend.user.request.GetUsersExtrasRemoteRequest;
import cn.zaltavo.backend.user.request.PostUserExtrasRemoteRequest;
import cn.zaltavo.backend.user.request.PostUserPhotoRemoteRequest;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import java.util.Map;

/**
 * 用户相关协议
 */
public final class UserApi extends RequestEncoder {

  /**
   * 按地点获取用户
   */
  public static GetUsersByPlaceResponse getUsersByPlace(final GetUsersByPlaceRemoteRequest request)
      throws IncorrectResultException, StateException, RequestTimeoutException {
    return new GetUsersByPlaceResponse(RequestEncoder.encode(request));
  }

  /**
   * 按范围获取用户
   */
  public static GetUsersByRangeResponse getUsersByRange(final GetUsersByRangeRemoteRequest request)
      throws IncorrectResultException, StateException, RequestTimeoutException {
    return new GetUsersByRangeResponse(RequestEncoder.encode(request));
  }

  /**
   * 获取用户附加信息
   */
  public static GetUserExtrasResponse getUserExtras(final GetUsersExtrasRemoteRequest request)
      throws IncorrectResultException, StateException, RequestTimeoutException {
    // Extras requests are built by ExtraRequestBuilder rather than RequestEncoder, and
    // GetUserExtrasResponse then checks that the code shifted right by 16 equals 770.
    return new GetUserExtrasResponse(ExtraRequestBuilder.build(request));
  }

  /**
   * 提交用户附加信息
   */
  public static PostUserExtrasResponse postUserExtras(final PostUserExtrasRemoteRequest request)
      throws IncorrectResultException, StateException, RequestTimeoutException {
    return new PostUserExtrasResponse(ExtraRequestBuilder.build(request));
  }

  /**
   * 上传用户照片，没有图片时只发送请求
   */
  public static PostUserPhotoResponse postUserPhoto(final PostUserPhotoRemoteRequest request, final Bitmap value)
      throws IncorrectResultException, StateException, RequestTimeoutException {
    // A null bitmap selects the one-argument encode, so the request is sent without image data;
    // otherwise the bitmap is encoded together with the request.
    return new PostUserPhotoResponse(value != null ? RequestEncoder.encode(request, value) : RequestEncoder.encode
        (request));
  }

  /**
   * Passes the varargs array as given to PhotoLoader.getByIds under the "user" key, so a call with
   * no ids hands over an empty array.
   */
  public static Map<String, Tag> getUsers(final String... userIds) throws IncorrectResultException,
      StateException, RequestTimeoutException {
    return PhotoLoader.getByIds("user", Tag.class, userIds, false);
  }
}
