/*
 * Body-less reply to a circle delete; it is valid only when code >> 16 equals 1539, for instance
 * code 100859904, and any other value raises IncorrectResultException.
 */
package cn.zaltavo.backend.circle.response;

import cn.zaltavo.backend._header.NoBodyResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class DeleteCircleResult extends NoBodyResponse {
    public DeleteCircleResult(JSONObject object) throws IncorrectResultException, StateException,
            RequestTimeoutException {
        super(object);

        if ((code >> 16) != 1539) {
            throw new IncorrectResultException(getClass());
        }
    }
}
