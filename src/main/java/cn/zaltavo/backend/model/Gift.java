/*
 * Reads a gift record from JSON. The id goes into the inherited tag, followed by the gift,
 * receiver and sender ids, an optional comment, a parsed time and an integer visible value. Every
 * key except comment is required, and a missing one raises IncorrectResultException for this
 * class.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Gift extends BaseResponse {
    private String giftId;
    private String receiver;
    private String comment;
    private String sender;
    private Date time;
    private int visible;

    public Gift(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.giftId = source.getString("gift_id");
            this.receiver = source.getString("receiver");
            // optString without a default does not throw here. In org.json it yields an empty
            // string when comment is absent, so getComment returns empty rather than null, unlike
            // the null defaults used for optional ids elsewhere.
            this.comment = source.optString("comment");
            this.sender = source.getString("sender");
            this.time = JsonConverter.parseDate(source.getString("time"));
            this.visible = source.getInt("visible");
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    public final String getGiftId() {
        return this.giftId;
    }

    public final String getReceiver() {
        return this.receiver;
    }

    public final String getComment() {
        return this.comment;
    }

    public final String getSender() {
        return this.sender;
    }

    public final Date getTime() {
        return this.time;
    }

    public final int getVisible() {
        return this.visible;
    }
}
