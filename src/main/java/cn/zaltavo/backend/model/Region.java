/*
 * Reads a map region from JSON. The id goes into the inherited tag, followed by a name, a center
 * built from the center object by JsonConverter.parseGeoPoint, and an integer radius. The radius
 * is stored as given, with no unit conversion or range check here. A missing or mistyped key ends
 * in IncorrectResultException naming this class.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONException;
import org.json.JSONObject;

public class Region extends BaseResponse {
    private String name;
    private GeoPoint center;
    private int radius;

    public Region(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.name = source.getString("name");
            this.center = JsonConverter.parseGeoPoint(source.getJSONObject("center"));
            this.radius = source.getInt("radius");
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    public final String getName() {
        return this.name;
    }

    public final GeoPoint getCenter() {
        return this.center;
    }

    public final int getRadius() {
        return this.radius;
    }
}
