/*
 * Reads version data from a reply: the minimal and latest version strings, the package size and a
 * description.
 */
package cn.zaltavo.backend.system.response;

import cn.zaltavo.backend._header.RemoteResponse;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

/**
 * 获取最新版本响应
 */
public final class VersionInfoResponse extends RemoteResponse {
  /**
   * 支持的最小版本
   */
  public String minimalVersion;

  /**
   * 当前最新版本
   */
  public String latestVersion;

  /**
   * 安装包大小
   */
  public int size;

  /**
   * 新版本说明
   */
  public String description2;

  /**
   * Adds no reply-code check, so only what the superclass constructor enforces applies to this
   * reply.
   */
  public VersionInfoResponse(final JSONObject resp) throws IncorrectResultException,
      StateException, RequestTimeoutException {
    super(resp);
  }

  @Override
  public final void parse(final JSONObject json) throws IncorrectResultException {
    // Keys are read in order. A missing key throws JSONException, which is rethrown as
    // IncorrectResultException, leaving earlier fields already assigned and later ones untouched.
    try {
      this.minimalVersion = json.getString("minimal");
      this.latestVersion = json.getString("latest");
      this.size = json.getInt("size");
      this.description2 = json.getString("description");
    } catch (final JSONException ex) {
      throw new IncorrectResultException(getClass(), ex);
    }
  }
}
