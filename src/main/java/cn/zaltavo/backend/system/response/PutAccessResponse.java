/*
 * Validates a body-less access-report reply, accepting it only when the code shifted right by 16
 * equals 2561.
 */
package cn.zaltavo.backend.system.response;

import cn.zaltavo.backend._header.NoBodyResponse;
import cn.zaltavo.common.exception.RequestTimeoutException;

import org.json.JSONObject;

import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.StateException;

/**
 * 上报访问响应
 */
public final class PutAccessResponse extends NoBodyResponse {

  public PutAccessResponse(final JSONObject resp) throws IncorrectResultException, StateException, RequestTimeoutException {
    super(resp);
    // Throws with getClass() so that the error names this response type.
    if ((this.code >> 16) != 2561) {
      throw new IncorrectResultException(getClass());
    }
  }
}
