/*
 * Reads photo ids from a server response into the public photoIds array, after checking that the
 * upper bits of code equal 0x501.
 */
package cn.zaltavo.backend.photo.response;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetPhotoIdsResponse extends RemoteResponse {

    /**
     * Stays null unless parse completes.
     */
    public String[] photoIds;

    public GetPhotoIdsResponse(JSONObject object) throws IncorrectResultException, StateException, RequestTimeoutException {
        super(object);
        // 高16位标识响应类型
        if (this.code >> 16 != 0x501) {
            throw new IncorrectResultException(this.getClass());
        }
    }

    @Override
    public final void parse(JSONObject object) throws IncorrectResultException {
        try {
            this.photoIds = JsonConverter.parseStrings(object.getJSONArray("photo_ids"));
        } catch (JSONException e) {
            // A missing or non-array photo_ids is rethrown as IncorrectResultException with the
            // cause attached, and photoIds is left unchanged.
            throw new IncorrectResultException(this.getClass(), e);
        }
    }
}
