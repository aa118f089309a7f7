package cn.zaltavo.backend.reply.request;

import cn.zaltavo.backend._header.BaseExtraRemoteRequest;
import cn.zaltavo.backend.model.Note;

public class PostReplyExtrasRemoteRequest extends BaseExtraRemoteRequest<Note> {
    /**
     * Uses the same 1 and Note type as GetReplysExtrasRemoteRequest.
     */
    public PostReplyExtrasRemoteRequest() {
        super(1);
    }
}
