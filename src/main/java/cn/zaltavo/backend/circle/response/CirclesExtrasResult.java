/*
 * Extras reply for CircleSettings; once the base class has taken the JSON, the constructor throws
 * IncorrectResultException unless code >> 16 equals 1542, so code 101056512 passes whatever the
 * low 16 bits add.
 */
package cn.zaltavo.backend.circle.response;

import cn.zaltavo.backend._header.ExtrasResponse;
import cn.zaltavo.backend.model.CircleSettings;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class CirclesExtrasResult extends ExtrasResponse<CircleSettings> {
    public CirclesExtrasResult(JSONObject object) throws IncorrectResultException, StateException,
            RequestTimeoutException {
        super(object);

        if ((code >> 16) != 1542) {
            throw new IncorrectResultException(getClass());
        }
    }
}
