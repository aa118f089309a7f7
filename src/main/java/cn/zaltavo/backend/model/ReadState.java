/*
 * Reads the read state of one item from JSON under a flag set. parse sets read only when both 0x1
 * and 0x40000000 are present in bits. toJson writes just bits and id, never the read value.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.FlaggedResponse;
import cn.zaltavo.common.exception.IncorrectResultException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReadState extends FlaggedResponse {
    private boolean read;

    public ReadState(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.setFlags(source.getInt("bits"));
            if ((this.flags & 0x40000001) == 0x40000001) {
                // A read value of 1 gives true; any other integer, such as 0 or 2, gives false.
                this.read = source.getInt("read") == 1;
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
        } catch (JSONException ignored) {
        }
        return json;
    }

    public final boolean isRead() {
        return this.read;
    }
}
