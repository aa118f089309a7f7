/*
 * Holds circle settings selected by flag bits, for both reading from and writing to JSON. parse
 * reads bits, then type when bit 1 is set, and location only when both 0x2 and 0x40000000 are set.
 * toJson writes bits, id and, under bit 1, the type's value. The no-argument constructor passes no
 * JSON source and sets flags to 1, so an instance built that way and given a type through setType
 * emits only bits, id and type.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.FlaggedResponse;
import cn.zaltavo.common.datatype.CircleType;
import cn.zaltavo.common.exception.IncorrectResultException;

import org.json.JSONException;
import org.json.JSONObject;

public final class CircleSettings extends FlaggedResponse {
    private CircleType type;
    private String location;

    public CircleSettings() throws IncorrectResultException {
        this(null);
        this.setFlags(1);
    }

    public CircleSettings(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    public final void setType(CircleType type) {
        this.type = type;
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.setFlags(source.getInt("bits"));
            if ((this.flags & 1) == 1) {
                this.type = CircleType.fromValue(source.getInt("type"));
            }
            if ((this.flags & 0x40000002) == 0x40000002) {
                this.location = source.getString("location");
            }
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("bits", this.flags);
            json.put("id", this.tag);
            if ((this.flags & 1) == 1) {
                json.put("type", this.type.value);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    public final CircleType getType() {
        return this.type;
    }

    public final String getLocation() {
        return this.location;
    }
}
