/*
 * Request for ReplyApi.getReplyIdsByBalloonId holding a balloon id and a boundary string, each
 * null until its setter runs.
 */
package cn.zaltavo.backend.reply.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class GetReplyIdsByBalloonIdRemoteRequest extends RemoteRequest {
    private String balloonId;
    private String boundary;

    public final void setBalloonId(String balloonId) {
        this.balloonId = balloonId;
    }

    public final void setBoundary(String boundary) {
        this.boundary = boundary;
    }
}
