/*
 * Reads a list of circle ids from JSON. The id goes to the inherited tag, and the circle_ids array
 * is turned into a String array by JsonConverter.parseStrings. A missing id, a missing array, or a
 * circle_ids value that is not an array ends in IncorrectResultException.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleList extends BaseResponse {
    private String[] circleIds;

    public CircleList(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.circleIds = JsonConverter.parseStrings(source.getJSONArray("circle_ids"));
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    public final String[] getCircleIds() {
        return this.circleIds;
    }
}
