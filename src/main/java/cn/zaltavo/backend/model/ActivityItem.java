/*
 * Holds one activity entry read from a JSON object. parse puts the id into the inherited tag, then
 * reads a time, a content type and three id strings, and the getters expose them. Any
 * JSONException from a missing or mistyped required key is rethrown as IncorrectResultException
 * naming this class, so callers see a single exception type.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.datatype.ContentType;
import cn.zaltavo.common.exception.IncorrectResultException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityItem extends BaseResponse {
    private Date time;
    private ContentType type;
    private String userId;
    private String circleId;
    private String targetId;

    public ActivityItem(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.time = JsonConverter.parseDate(source.getString("time"));
            this.type = ContentType.fromValue(source.getInt("type"));
            // user_id and circle_id are optional: when either key is absent, optString returns the
            // given null default instead of throwing, so both getters may return null. target_id
            // is read with getString and so is required.
            this.userId = source.optString("user_id", null);
            this.circleId = source.optString("circle_id", null);
            this.targetId = source.getString("target_id");
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    public final Date getTime() {
        return this.time;
    }

    public final ContentType getType() {
        return this.type;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getCircleId() {
        return this.circleId;
    }

    public final String getTargetId() {
        return this.targetId;
    }
}
