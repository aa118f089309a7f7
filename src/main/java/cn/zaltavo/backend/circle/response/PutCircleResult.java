/*
 * Body-less reply to a put-circle request; valid only when code >> 16 equals 1538, e.g. code
 * 100794368, else IncorrectResultException follows.
 */
package cn.zaltavo.backend.circle.response;

import cn.zaltavo.backend._header.NoBodyResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class PutCircleResult extends NoBodyResponse {
    public PutCircleResult(JSONObject object) throws IncorrectResultException, StateException,
            RequestTimeoutException {
        super(object);

        if ((code >> 16) != 1538) {
            throw new IncorrectResultException(getClass());
        }
    }
}
