/*
 * Generic reply to a by-ids request; unlike the circle replies it checks no code value. parse
 * keeps the raw "infos" array in the package-private infos field, which PhotoLoader.getByIds
 * reads, and a missing or malformed array becomes IncorrectResultException.
 */
package cn.zaltavo.backend.info;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InfosResult extends RemoteResponse {
    JSONArray infos;

    public InfosResult(JSONObject object) throws IncorrectResultException, StateException,
            RequestTimeoutException {
        super(object);
    }

    @Override
    public final void parse(JSONObject object) throws IncorrectResultException {
        try {
            infos = object.getJSONArray("infos");
        } catch (JSONException e) {
            throw new IncorrectResultException(getClass(), e);
        }
    }
}
