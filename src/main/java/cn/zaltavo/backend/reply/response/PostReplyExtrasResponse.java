package cn.zaltavo.backend.reply.response;

import cn.zaltavo.backend._header.ExtrasResponse;
import cn.zaltavo.backend.model.ReportFlags;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

/**
 * This is typed as an ExtrasResponse of ReportFlags, while the photo post response has no body.
 */
public final class PostReplyExtrasResponse extends ExtrasResponse<ReportFlags> {
    public PostReplyExtrasResponse(JSONObject object) throws IncorrectResultException, StateException, RequestTimeoutException {
        super(object);
        // 高16位标识响应类型
        if (this.code >> 16 != 0x805) {
            throw new IncorrectResultException(this.getClass());
        }
    }
}
