package cn.zaltavo.backend.reply.request;

import cn.zaltavo.backend._header.BaseExtraRemoteRequest;
import cn.zaltavo.backend.model.ReportFlags;

public class PostReplyExtrasRemoteRequest extends BaseExtraRemoteRequest<ReportFlags> {
    /**
     * Uses the same 1 and ReportFlags type as GetReplysExtrasRemoteRequest.
     */
    public PostReplyExtrasRemoteRequest() {
        super(1);
    }
}
