/*
 * Validates a body-less photo-upload reply, accepting it only when the code shifted right by 16
 * equals 773.
 */
package cn.zaltavo.backend.user.response;

import cn.zaltavo.backend._header.NoBodyResponse;
import cn.zaltavo.common.exception.RequestTimeoutException;

import org.json.JSONObject;

import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.StateException;

/**
 * 上传用户照片响应
 */
public final class PostUserPhotoResponse extends NoBodyResponse {

  public PostUserPhotoResponse(final JSONObject resp) throws IncorrectResultException, StateException, RequestTimeoutException {
    super(resp);
    // Runs after super(resp) completes, and the thrown error names this class via getClass().
    if ((this.code >> 16) != 773) {
      throw new IncorrectResultException(getClass());
    }
  }
}
