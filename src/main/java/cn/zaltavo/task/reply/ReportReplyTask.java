/*
 * Reports one reply by id. reportReply puts the id into a ReportFlags payload marked with
 * markReported and posts it via ReplyApi.postReplyExtras. It turns the masked status code into a
 * DeleteResult wrapped in a ReplyRequest. onPostExecute reads that result through its
 * OperationItem type. It finishes with OK on SUCCESS, with FAILED on DELETED or ALREADY, and calls
 * fail on null, which stands for a stored AppException.
 */
package cn.zaltavo.task.reply;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.model.ReportFlags;
import cn.zaltavo.backend.reply.api.ReplyApi;
import cn.zaltavo.backend.reply.request.PostReplyExtrasRemoteRequest;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.model.DeleteResult;
import cn.zaltavo.middle.model.OperationItem;
import cn.zaltavo.middle.model.TitledItem;
import cn.zaltavo.middle.reply.info.ReplyDraft;
import cn.zaltavo.middle.reply.result.ReplyRequest;
import cn.zaltavo.task.BaseTask;

/**
 * 举报评论
 */
public class ReportReplyTask extends BaseTask {

    /**
     * 构造器
     */
    public ReportReplyTask(Object owner, Context context) {
        super(owner, context);
    }

    @Override
    protected final void onRetry() {
        finish(ReportReplyAction.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(ReportReplyAction.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return reportReply((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        // The cast accepts a ReplyRequest or null, the only values reportReply returns.
        OperationItem result = (ReplyRequest) obj;
        super.onPostExecute(result);
        if (result == null) {
            fail();
        } else {
            switch (result.operation) {
                case SUCCESS:
                    finish(ReportReplyAction.OK);
                    break;
                // DELETED and ALREADY share FAILED, so the owner cannot tell them apart from the
                // action alone.
                case DELETED:
                    finish(ReportReplyAction.FAILED);
                    break;
                case ALREADY:
                    finish(ReportReplyAction.FAILED);
                    break;
            }
        }
    }

    /**
     * 举报该回复
     *
     * @param args 评论编号
     * @return 举报结果
     */
    private ReplyRequest reportReply(String... args) {
        ReplyRequest result;
        TitledItem rr = new ReplyDraft();
        // The reply id rides in the caption field of a ReplyDraft held as a TitledItem.
        rr.caption = args[0];
        try {
            String pid = rr.caption;
            PostReplyExtrasRemoteRequest prerr = new PostReplyExtrasRemoteRequest();
            ReportFlags rc = new ReportFlags();
            rc.setId(pid);
            rc.markReported();
            prerr.setPayload(rc);
            RemoteResponse response = ReplyApi.postReplyExtras(prerr);
            int code = response.code & 0xffff;
            DeleteResult rs;
            // Three codes are known: 0 gives SUCCESS, 1 gives ALREADY and 17 gives DELETED. For
            // example, a raw 0x20011 masks to 17 and yields DELETED, while 2 throws
            // ServiceException.
            if (code == 0)
                rs = DeleteResult.SUCCESS;
            else if (code == 1)
                rs = DeleteResult.ALREADY;
            else if (code == 17)
                rs = DeleteResult.DELETED;
            else
                throw new ServiceException(response.description);
            result = new ReplyRequest(rs);
        } catch (AppException e) {
            exception = e;
            result = null;
        }
        return result;
    }
}
