/*
 * Sends system-level requests and turns each reply into a typed response. Every call encodes its
 * request with RequestEncoder.encode and passes the resulting JSONObject straight to the matching
 * response constructor, which rejects replies whose code shifted right by 16 is not the expected
 * value. Encoding and response construction declare the same three exceptions, so a failure from
 * either stage reaches the caller unchanged. initialize resets local caches and the database
 * instead of contacting the server.
 */
package cn.zaltavo.backend.system.api;

import cn.zaltavo.backend._header.RequestEncoder;
import cn.zaltavo.backend.data.DataCache;
import cn.zaltavo.backend.data.PhotoCache;
import cn.zaltavo.backend.system.response.NotificationsResponse;
import cn.zaltavo.backend.system.response.PutAccessResponse;
import cn.zaltavo.backend.system.response.PutPlaceResponse;
import cn.zaltavo.backend.system.response.RegisterPushResponse;
import cn.zaltavo.backend.system.response.VersionInfoResponse;
import cn.zaltavo.backend.system.request.GetLatestVersionRemoteRequest;
import cn.zaltavo.backend.system.request.GetNotificationsRemoteRequest;
import cn.zaltavo.backend.system.request.PutAccessRemoteRequest;
import cn.zaltavo.backend.system.request.PutPlaceRemoteRequest;
import cn.zaltavo.backend.system.request.RegisterPushRemoteRequest;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

/**
 * 系统相关协议
 */
public final class SystemApi extends RequestEncoder {

  /**
   * 获取最新版本
   */
  public static VersionInfoResponse getVersionInfo(final GetLatestVersionRemoteRequest request)
      throws IncorrectResultException, StateException, RequestTimeoutException {
    // Only the superclass constructor validates this reply, because VersionInfoResponse adds no
    // code check of its own.
    return new VersionInfoResponse(RequestEncoder.encode(request));
  }

  /**
   * 提取通知和奖励
   */
  public static NotificationsResponse getNotifications(final GetNotificationsRemoteRequest request)
      throws IncorrectResultException, StateException, RequestTimeoutException {
    return new NotificationsResponse(RequestEncoder.encode(request));
  }

  /**
   * 上报访问
   */
  public static PutAccessResponse putAccess(final PutAccessRemoteRequest request)
      throws IncorrectResultException, StateException, RequestTimeoutException {
    return new PutAccessResponse(RequestEncoder.encode(request));
  }

  /**
   * 上报位置
   */
  public static PutPlaceResponse putPlace(final PutPlaceRemoteRequest request)
      throws IncorrectResultException, StateException, RequestTimeoutException {
    return new PutPlaceResponse(RequestEncoder.encode(request));
  }

  /**
   * 推送注册
   */
  public static RegisterPushResponse registerPush(final RegisterPushRemoteRequest request)
      throws IncorrectResultException, StateException, RequestTimeoutException {
    return new RegisterPushResponse(RequestEncoder.encode(request));
  }

  /**
   * Static and synchronized, so it locks SystemApi.class: two initialize calls never overlap, but
   * the request methods are not synchronized and do not wait for it. Data caches are cleared
   * first, then the database is upgraded, then the photo cache is cleared.
   */
  public static synchronized void initialize() {
    DataCache.clearCaches();
    DataCache.upgradeDatabase();
    PhotoCache.clear();
  }
}
