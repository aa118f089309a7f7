/*
 * Carries the platform for a latest-version query; platform stays null unless setPlatform is
 * called before the request is sent.
 */
package cn.zaltavo.backend.system.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.PlatformType;

/**
 * 获取最新版本请求
 */
public class GetLatestVersionRemoteRequest extends RemoteRequest {
  /**
   * 平台类型
   */
  private PlatformType platform;

  public final void setPlatform(final PlatformType value) {
    this.platform = value;
  }
}
