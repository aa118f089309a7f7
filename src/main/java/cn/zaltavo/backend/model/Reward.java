/*
 * Reads a reward entry from JSON: the id into the inherited tag, then an integer money amount, a
 * description and an integer order, each required. Any missing or mistyped key raises
 * JSONException, which is rethrown as IncorrectResultException for this class. The getters return
 * the parsed values.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.common.exception.IncorrectResultException;

import org.json.JSONException;
import org.json.JSONObject;

public class Reward extends BaseResponse {
    private int money;
    private String description;
    private int order;

    public Reward(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.money = source.getInt("money");
            this.description = source.getString("description");
            this.order = source.getInt("order");
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    public final int getMoney() {
        return this.money;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getOrder() {
        return this.order;
    }
}
