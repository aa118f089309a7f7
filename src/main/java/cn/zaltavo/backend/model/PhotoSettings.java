/*
 * Holds photo settings selected by flag bits, for both reading and writing JSON. Bit 1 covers
 * description and bit 2 covers permit, in parse and toJson alike. The no-argument constructor
 * passes no JSON source and sets flags to 3, so both fields are included. setDescription and
 * setPermit can fill them before toJson.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.FlaggedResponse;
import cn.zaltavo.common.datatype.PhotoPermit;
import cn.zaltavo.common.exception.IncorrectResultException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhotoSettings extends FlaggedResponse {
    private String description;
    private PhotoPermit permit;

    public PhotoSettings() throws IncorrectResultException {
        this(null);
        this.setFlags(3);
    }

    public PhotoSettings(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    public final void setPermit(PhotoPermit permit) {
        this.permit = permit;
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.setFlags(source.getInt("bits"));
            if ((this.flags & 1) == 1) {
                this.description = source.getString("description");
            }
            if ((this.flags & 2) == 2) {
                this.permit = PhotoPermit.fromValue(source.getInt("permit"));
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
                // With flags 3 the output holds bits 3, id, description and permit's value. With
                // flags 1 only description follows bits and id.
                json.put("description", this.description);
            }
            if ((this.flags & 2) == 2) {
                json.put("permit", this.permit.value);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }

    public final PhotoPermit getPermit() {
        return this.permit;
    }
}
