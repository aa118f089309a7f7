/*
 * Reads one balloon post from JSON into typed fields. The id becomes the inherited tag and the
 * type integer is mapped through BalloonType.fromValue. The place object, time string and photos
 * array are handed to JsonConverter to become a GeoPoint, a Date and a String array. The getters
 * return these values as stored, including the array itself.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.datatype.BalloonType;
import cn.zaltavo.common.exception.IncorrectResultException;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Balloon extends BaseResponse {
    private BalloonType type;
    private String userId;
    private String content;
    private GeoPoint place;
    private Date time;
    private String[] photos;

    public Balloon(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        // Every key here is read with a get method, so a missing id, user_id, type, content,
        // place, time or photos raises JSONException, which is rethrown as
        // IncorrectResultException. Fields assigned before the failing key keep the values already
        // set.
        try {
            this.tag = source.getString("id");
            this.userId = source.getString("user_id");
            this.type = BalloonType.fromValue(source.getInt("type"));
            this.content = source.getString("content");
            this.place = JsonConverter.parseGeoPoint(source.getJSONObject("place"));
            this.time = JsonConverter.parseDate(source.getString("time"));
            this.photos = JsonConverter.parseStrings(source.getJSONArray("photos"));
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    public final String getUserId() {
        return this.userId;
    }

    public final BalloonType getType() {
        return this.type;
    }

    public final String getContent() {
        return this.content;
    }

    public final GeoPoint getPlace() {
        return this.place;
    }

    public final Date getTime() {
        return this.time;
    }

    public final String[] getPhotos() {
        return this.photos;
    }
}
