/*
 * Reads the reply ids for a balloon into the public replyIds array, after checking that the upper
 * bits of code equal 0x801. It mirrors GetPhotoIdsResponse with a different code and key.
 */
package cn.zaltavo.backend.reply.response;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetReplyIdsResponse extends RemoteResponse {
    /**
     * Stays null unless parse completes.
     */
    public String[] replyIds;

    public GetReplyIdsResponse(JSONObject object) throws IncorrectResultException, StateException, RequestTimeoutException {
        super(object);
        // 高16位标识响应类型
        if (this.code >> 16 != 0x801) {
            throw new IncorrectResultException(this.getClass());
        }
    }

    @Override
    public final void parse(JSONObject object) throws IncorrectResultException {
        try {
            this.replyIds = JsonConverter.parseStrings(object.getJSONArray("reply_ids"));
        } catch (JSONException e) {
            // A missing or non-array reply_ids becomes IncorrectResultException with the
            // JSONException as cause, and replyIds keeps its prior value.
            throw new IncorrectResultException(this.getClass(), e);
        }
    }
}
