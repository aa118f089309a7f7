/*
 * Reply listing common circles for a set of user ids, accepted only when code >> 16 is 1544. parse
 * reads the "circles" array through JsonConverter.parseMap into a map from string keys to
 * CircleList values, and any JSON error becomes IncorrectResultException with that cause.
 */
package cn.zaltavo.backend.circle.response;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.backend.model.CircleList;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommonCirclesByUserIdsResult extends RemoteResponse {
    public Map<String, CircleList> circles;

    public CommonCirclesByUserIdsResult(JSONObject object) throws IncorrectResultException, StateException,
            RequestTimeoutException {
        super(object);

        // Upper 16 bits only: code 101187584 (1544 × 65536) passes, as does that value plus any
        // low 16-bit part.
        if ((code >> 16) != 1544) {
            throw new IncorrectResultException(getClass());
        }
    }

    @Override
    public final void parse(JSONObject object) throws IncorrectResultException {
        try {
            JSONArray array = object.getJSONArray("circles");
            circles = JsonConverter.parseMap(array, CircleList.class);
        } catch (JSONException e) {
            throw new IncorrectResultException(getClass(), e);
        }
    }
}
