/*
 * Input for ReplyApi.putReply: a balloon id, a reply id and the reply content, all null until set.
 * The setters are final, so subclasses cannot replace them.
 */
package cn.zaltavo.backend.reply.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class PutReplyRemoteRequest extends RemoteRequest {

    private String balloonId;
    private String replyId;
    private String content;

    /**
     * 目标气球id。
     */
    public final void setBalloonId(String balloonId) {
        this.balloonId = balloonId;
    }

    /**
     * 目标回复id。
     */
    public final void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    /**
     * 回复内容。
     */
    public final void setContent(String content) {
        this.content = content;
    }
}
