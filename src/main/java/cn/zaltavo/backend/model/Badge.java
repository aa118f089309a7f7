/*
 * Reads a badge record from JSON. The id goes to the inherited tag, and badge_id and the integer
 * order go to fields with getters.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.common.exception.IncorrectResultException;

import org.json.JSONException;
import org.json.JSONObject;

public class Badge extends BaseResponse {
    private String badgeId;
    private int order;

    public Badge(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    /**
     * All three keys are required. getString or getInt throws JSONException when one is missing or
     * cannot be converted, and that is rethrown as IncorrectResultException for this class.
     */
    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.badgeId = source.getString("badge_id");
            this.order = source.getInt("order");
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    public final String getBadgeId() {
        return this.badgeId;
    }

    public final int getOrder() {
        return this.order;
    }
}
