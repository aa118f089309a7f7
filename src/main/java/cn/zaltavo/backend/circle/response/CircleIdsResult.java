/*
 * Reply to a circle-id request: after the base class takes the JSON object, the constructor throws
 * IncorrectResultException unless code shifted right by 16 bits is 1537. parse stores the
 * "circle_ids" array as a String array in circleIds and turns a missing or malformed array into
 * IncorrectResultException carrying the cause.
 */
package cn.zaltavo.backend.circle.response;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CircleIdsResult extends RemoteResponse {
    public String[] circleIds;

    public CircleIdsResult(JSONObject object) throws IncorrectResultException, StateException,
            RequestTimeoutException {
        super(object);

        // Only the upper bits are compared, so the low 16 bits may hold anything: 1537 × 65536 + 5
        // = 100728837 passes, while 1538 × 65536 fails.
        if ((code >> 16) != 1537) {
            throw new IncorrectResultException(getClass());
        }
    }

    @Override
    public final void parse(JSONObject object) throws IncorrectResultException {
        try {
            JSONArray array = object.getJSONArray("circle_ids");
            circleIds = JsonConverter.parseStrings(array);
        } catch (JSONException e) {
            throw new IncorrectResultException(getClass(), e);
        }
    }
}
