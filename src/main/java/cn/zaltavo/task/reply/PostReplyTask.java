/*
 * Posts one reply to a balloon. postReply copies the three String arguments into a ReplyInfo and
 * builds a PutReplyRemoteRequest with the balloon id, reply id and content. It sends the request
 * through ReplyApi.putReply. A masked status code of zero gives a SUCCESS ActionResult, and an
 * AppException is stored in exception and gives null. onPostExecute maps these to finish(OK) or
 * fail, while onRetry and onAbort finish with RETRY or ABORT.
 */
package cn.zaltavo.task.reply;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.reply.api.ReplyApi;
import cn.zaltavo.backend.reply.request.PutReplyRemoteRequest;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.reply.info.ReplyInfo;
import cn.zaltavo.middle.reply.result.ActionResult;
import cn.zaltavo.middle.reply.result.ActionStatus;
import cn.zaltavo.task.BaseTask;

/**
 * 提交一条回复
 */
public class PostReplyTask extends BaseTask {

    /**
     * 构造器
     */
    public PostReplyTask(Object owner, Context context) {
        super(owner, context);
    }

    @Override
    protected final void onRetry() {
        finish(PostReplyAction.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(PostReplyAction.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The String[] cast requires the caller to supply String arguments, so that the varargs
        // array itself is a String[].
        return postReply((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        ActionResult result = (ActionResult) obj;
        super.onPostExecute(result);
        if (result == null) {
            fail();
        } else {
            switch (result.status) {
                case SUCCESS:
                    finish(PostReplyAction.OK);
                    break;
            }
        }
    }

    /**
     * 提交回复
     *
     * @param args 回复信息
     * @return 执行结果
     */
    private ActionResult postReply(String... args) {
        ActionResult result;
        ReplyInfo info = new ReplyInfo();
        // Three arguments are required in the order balloon id, the replied reply's id, content;
        // fewer throws ArrayIndexOutOfBoundsException outside the try.
        info.id = args[0];
        info.replyId = args[1];
        info.content = args[2];
        try {
            String bid = info.id;
            String replyId = info.replyId;
            String content = info.content;
            PutReplyRemoteRequest putReplyRequest = new PutReplyRemoteRequest();
            putReplyRequest.setBalloonId(bid);
            // The id of the replied reply is forwarded as given, with no check for null or empty.
            putReplyRequest.setReplyId(replyId);
            putReplyRequest.setContent(content);
            RemoteResponse response = ReplyApi.putReply(putReplyRequest);
            // Any nonzero low 16 bits count as failure, and the server's description becomes the
            // ServiceException message.
            if ((response.code & 0xffff) != 0)
                throw new ServiceException(response.description);
            result = new ActionResult(ActionStatus.SUCCESS);
        } catch (AppException e) {
            exception = e;
            result = null;
        }
        return result;
    }
}
