/*
 * Parses a place-based user lookup into a map of UserPlace values keyed by string, after verifying
 * the reply code.
 */
package cn.zaltavo.backend.user.response;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.model.UserPlace;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;
import cn.zaltavo.backend.data.JsonConverter;

/**
 * 按地点获取用户响应
 */
public final class GetUsersByPlaceResponse extends RemoteResponse {
  /**
   * Map<String, UserPlace> users
   */
  public Map<String, UserPlace> users;

  public GetUsersByPlaceResponse(final JSONObject resp) throws IncorrectResultException, StateException, RequestTimeoutException {
    super(resp);
    // The low 16 bits are dropped by the shift, so 772 × 65536 and 772 × 65536 + 1 both pass.
    if ((this.code >> 16) != 772) {
      throw new IncorrectResultException(getClass());
    }
  }

  /**
   * Uses parseOrderedMap with true, unlike the range response's parseMap. A missing "users" array
   * becomes an IncorrectResultException.
   */
  @Override
  public final void parse(final JSONObject json) throws IncorrectResultException {
    try {
      this.users = JsonConverter.parseOrderedMap(json.getJSONArray("users"), UserPlace.class, true);
    } catch (final JSONException ex) {
      throw new IncorrectResultException(getClass(), ex);
    }
  }
}
