/*
 * Push registration request whose platform is fixed at 0 for every instance; only token can be
 * set, and it is null until set.
 */
package cn.zaltavo.backend.system.request;

import cn.zaltavo.backend._header.RemoteRequest;

/**
 * 推送注册请求
 */
public class RegisterPushRemoteRequest extends RemoteRequest {
  /**
   * 平台类型
   */
  private final int platform = 0;

  /**
   * 推送token
   */
  private String token;

  public final void setToken(final String value) {
    this.token = value;
  }
}
