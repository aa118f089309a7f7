/*
 * Reads a tag from JSON. The id key goes to the inherited tag field and the required name key to
 * name. A missing key ends in IncorrectResultException for this class.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.common.exception.IncorrectResultException;

import org.json.JSONException;
import org.json.JSONObject;

public class Tag extends BaseResponse {
    private String name;

    public Tag(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.name = source.getString("name");
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    public final String getName() {
        return this.name;
    }
}
