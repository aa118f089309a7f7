/*
 * Reads a note from JSON: the id into the inherited tag, then a user id, a time parsed by
 * JsonConverter and the content text. Keys are read in that order with throwing get methods, so
 * the first missing one stops parsing and surfaces as IncorrectResultException for this class. The
 * getters expose the values unchanged.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Note extends BaseResponse {
    private String userId;
    private Date time;
    private String content;

    public Note(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.userId = source.getString("user_id");
            this.time = JsonConverter.parseDate(source.getString("time"));
            this.content = source.getString("content");
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    public final String getUserId() {
        return this.userId;
    }

    public final Date getTime() {
        return this.time;
    }

    public final String getContent() {
        return this.content;
    }
}
