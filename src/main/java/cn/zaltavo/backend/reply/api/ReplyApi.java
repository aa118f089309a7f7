/*
 * Static entry points for reply calls. Each method encodes its request into a JSONObject and wraps
 * the result in a response type whose constructor checks the upper bits of the code, throwing
 * IncorrectResultException when they do not match. Both extras calls go through
 * ExtraRequestBuilder.build, while the id lookup and reply submission use RequestEncoder.encode.
 * The class keeps no state, so the methods can be called in any order. getReplyExtraMap instead
 * loads Note models by id through PhotoLoader.
 */
package cn.zaltavo.backend.reply.api;

import cn.zaltavo.backend._header.ExtraRequestBuilder;
import cn.zaltavo.backend._header.RequestEncoder;
import cn.zaltavo.backend.info.PhotoLoader;
import cn.zaltavo.backend.model.Note;
import cn.zaltavo.backend.reply.request.GetReplyIdsByBalloonIdRemoteRequest;
import cn.zaltavo.backend.reply.request.GetReplysExtrasRemoteRequest;
import cn.zaltavo.backend.reply.request.PostReplyExtrasRemoteRequest;
import cn.zaltavo.backend.reply.request.PutReplyRemoteRequest;
import cn.zaltavo.backend.reply.response.GetReplyIdsResponse;
import cn.zaltavo.backend.reply.response.GetReplysExtrasResponse;
import cn.zaltavo.backend.reply.response.PostReplyExtrasResponse;
import cn.zaltavo.backend.reply.response.PutReplyResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

import java.util.Map;

public final class ReplyApi extends RequestEncoder {
    /**
     * The returned response exposes replyIds, which its parse fills from the reply_ids array; its
     * upper code bits must equal 0x801.
     */
    public static GetReplyIdsResponse getReplyIdsByBalloonId(GetReplyIdsByBalloonIdRemoteRequest request) throws IncorrectResultException, StateException, RequestTimeoutException {
        final JSONObject obj = RequestEncoder.encode(request);
        return new GetReplyIdsResponse(obj);
    }

    public static GetReplysExtrasResponse getReplysExtras(GetReplysExtrasRemoteRequest request) throws IncorrectResultException, StateException, RequestTimeoutException {
        final JSONObject obj = ExtraRequestBuilder.build(request);
        return new GetReplysExtrasResponse(obj);
    }

    public static PostReplyExtrasResponse postReplyExtras(PostReplyExtrasRemoteRequest request) throws IncorrectResultException, StateException, RequestTimeoutException {
        final JSONObject obj = ExtraRequestBuilder.build(request);
        return new PostReplyExtrasResponse(obj);
    }

    /**
     * Expects a response whose upper code bits equal 0x803; the result adds no fields.
     */
    public static PutReplyResponse putReply(PutReplyRemoteRequest request) throws IncorrectResultException, StateException, RequestTimeoutException {
        final JSONObject obj = RequestEncoder.encode(request);
        return new PutReplyResponse(obj);
    }

    /**
     * Note lookups share PhotoLoader, keyed by "reply" instead of "photo", with the same false
     * flag as PhotoApi.getPhotoExtraMap. Calling with no ids passes an empty array.
     */
    public static Map<String, Note> getReplyExtraMap(String... replyId) throws IncorrectResultException, StateException, RequestTimeoutException {
        // An explicit null argument reaches getByIds as a null array rather than an empty one.
        return PhotoLoader.getByIds("reply", Note.class, replyId, false);
    }
}
