/*
 * Reads one conversation summary from JSON. The id goes into the inherited tag, and a target type
 * is mapped from an integer by TargetType.fromValue. A user id, the message text, its time parsed
 * by JsonConverter and an unread count follow. Each key is read with a throwing get method, so any
 * missing or mistyped one becomes IncorrectResultException for this class, and the getters return
 * the stored values.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.datatype.TargetType;
import cn.zaltavo.common.exception.IncorrectResultException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Conversation extends BaseResponse {
    private TargetType type;
    private String userId;
    private String message;
    private Date time;
    private int unreadNumber;

    public Conversation(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.type = TargetType.fromValue(source.getInt("type"));
            this.userId = source.getString("user_id");
            this.message = source.getString("message");
            this.time = JsonConverter.parseDate(source.getString("time"));
            this.unreadNumber = source.getInt("unread_number");
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    public final TargetType getType() {
        return this.type;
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

    public final int getUnreadNumber() {
        return this.unreadNumber;
    }
}
