/*
 * Reads a photo entry from JSON. The id goes into the inherited tag, followed by the photo string
 * and a time parsed by JsonConverter.parseDate. A missing id, photo or time raises JSONException,
 * which is rethrown as IncorrectResultException naming this class.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo extends BaseResponse {
    private String photo;
    private Date time;

    public Photo(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.photo = source.getString("photo");
            this.time = JsonConverter.parseDate(source.getString("time"));
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    public final String getPhoto() {
        return this.photo;
    }

    public final Date getTime() {
        return this.time;
    }
}
