/*
 * Reads an unread count from JSON, with a time only when something is unread. It reads no id key,
 * so the inherited tag is not set here.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnreadCount extends BaseResponse {
    private int count;
    private Date time;

    public UnreadCount(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.count = source.getInt("count");
            // With a count of 0 or below, the time key is not read and getTime returns null. With
            // a count of 3, the time string is required.
            if (this.count > 0) {
                this.time = JsonConverter.parseDate(source.getString("time"));
            }
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    public final int getCount() {
        return this.count;
    }

    public final Date getTime() {
        return this.time;
    }
}
