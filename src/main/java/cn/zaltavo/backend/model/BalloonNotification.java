/*
 * Reads a notification about a balloon from JSON. The id goes into the inherited tag, then a time
 * parsed by JsonConverter, the user and balloon ids, and an unread count. All five keys are
 * required; a missing or wrongly typed one raises JSONException, which is rethrown as
 * IncorrectResultException naming this class. After parsing, each value is exposed through a
 * getter.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BalloonNotification extends BaseResponse {
    private String userId;
    private String balloonId;
    private Date time;
    private int unreadNumber;

    public BalloonNotification(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.time = JsonConverter.parseDate(source.getString("time"));
            this.userId = source.getString("user_id");
            this.balloonId = source.getString("balloon_id");
            this.unreadNumber = source.getInt("unread_number");
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getBalloonId() {
        return this.balloonId;
    }

    public final Date getTime() {
        return this.time;
    }

    public final int getUnreadNumber() {
        return this.unreadNumber;
    }
}
