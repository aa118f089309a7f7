package cn.zaltavo.backend.reply.request;

import cn.zaltavo.backend._header.BaseExtraRemoteRequest;
import cn.zaltavo.backend.model.Note;

public class GetReplysExtrasRemoteRequest extends BaseExtraRemoteRequest<Note> {

    /**
     * Passes 1 to the base class, as PostReplyExtrasRemoteRequest does.
     */
    public GetReplysExtrasRemoteRequest() {
        super(1);
    }
}
