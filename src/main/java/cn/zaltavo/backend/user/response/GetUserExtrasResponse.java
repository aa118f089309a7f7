/*
 * Inherits extras parsing from ExtrasResponse typed to UserProfile and adds only a check on the
 * reply code.
 */
package cn.zaltavo.backend.user.response;

import cn.zaltavo.backend._header.ExtrasResponse;
import cn.zaltavo.backend.model.UserProfile;

import org.json.JSONObject;

import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

/**
 * 获取用户附加信息响应
 */
public final class GetUserExtrasResponse extends ExtrasResponse<UserProfile> {

  public GetUserExtrasResponse(final JSONObject resp) throws IncorrectResultException, StateException, RequestTimeoutException {
    super(resp);
    // Fails unless the code shifted right by 16 equals 770; the low 16 bits are ignored.
    if ((this.code >> 16) != 770) {
      throw new IncorrectResultException(getClass());
    }
  }
}
