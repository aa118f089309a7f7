/*
 * Reads a single message from JSON. The id goes into the inherited tag, then a user id, the text,
 * and a time string converted by JsonConverter.parseDate. All four keys are required; a missing
 * one raises JSONException, which parse rethrows as IncorrectResultException naming this class.
 * The getters return the stored values.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Message extends BaseResponse {
    private String userId;
    private String message;
    private Date time;

    public Message(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.userId = source.getString("user_id");
            this.message = source.getString("message");
            this.time = JsonConverter.parseDate(source.getString("time"));
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Date getTime() {
        return this.time;
    }
}
