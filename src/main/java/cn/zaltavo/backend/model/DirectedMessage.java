/*
 * Reads one message with a direction from JSON. The id goes into the inherited tag, followed by
 * the raw direction integer, the text and a time parsed by JsonConverter. The direction is kept as
 * an int with no mapping or range check, so getDirection returns whatever number the source holds.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectedMessage extends BaseResponse {
    private int direction;
    private String message;
    private Date time;

    public DirectedMessage(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.direction = source.getInt("direction");
            this.message = source.getString("message");
            this.time = JsonConverter.parseDate(source.getString("time"));
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    public final int getDirection() {
        return this.direction;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Date getTime() {
        return this.time;
    }
}
