/*
 * Body-less reply to posting circle extras; valid only when code >> 16 equals 1540, such as code
 * 100925440, otherwise IncorrectResultException is thrown.
 */
package cn.zaltavo.backend.circle.response;

import cn.zaltavo.backend._header.NoBodyResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class PostCircleExtrasResult extends NoBodyResponse {
    public PostCircleExtrasResult(JSONObject object) throws IncorrectResultException, StateException,
            RequestTimeoutException {
        super(object);

        if ((code >> 16) != 1540) {
            throw new IncorrectResultException(getClass());
        }
    }
}
