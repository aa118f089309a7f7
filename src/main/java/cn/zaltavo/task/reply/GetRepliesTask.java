/*
 * Loads the replies under one balloon. queryReplies takes the balloon id and a second id as
 * Strings and asks ReplyApi for the matching reply ids. It loads ReplyItemBean entries only when
 * at least one id comes back. onPostExecute passes the items to finish with OK on SUCCESS,
 * finishes with EMPTY and no items, and calls fail when an AppException has left a null result.
 */
package cn.zaltavo.task.reply;

import android.content.Context;

import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.remote.ReplyApi;
import cn.zaltavo.middle.reply.info.ReplyRef;
import cn.zaltavo.middle.reply.bean.ReplyItemBean;
import cn.zaltavo.middle.reply.result.ReplyListResult;
import cn.zaltavo.middle.reply.result.ReplyStatus;
import cn.zaltavo.task.ProgressTask;

/**
 * 获取回复
 */
public class GetRepliesTask extends ProgressTask {

    /**
     * 构造器
     */
    public GetRepliesTask(Object owner, Context context) {
        super(owner, context, "正在查询回复列表", "请稍候");
    }

    @Override
    protected final void onRetry() {
        finish(GetRepliesAction.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(GetRepliesAction.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return queryReplies((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        ReplyListResult result = (ReplyListResult) obj;
        super.onPostExecute(result);
        if (result == null) {
            fail();
        } else {
            switch (result.status) {
                case SUCCESS:
                    // Only this outcome hands the loaded items to the owner.
                    finish(GetRepliesAction.OK, result.items);
                    break;
                case EMPTY:
                    finish(GetRepliesAction.EMPTY);
                    break;
            }
        }
    }

    /**
     * 获取回复列表
     *
     * @param args 回复信息
     * @return 获取结果
     */
    private ReplyListResult queryReplies(String... args) {
        ReplyListResult result;
        ReplyRef r = new ReplyRef();
        // The first argument is stored in replyId but used as the balloon id bid; the second,
        // stored in userId, is sent as pid.
        r.replyId = args[0];
        r.userId = args[1];
        try {
            String bid = r.replyId;
            String pid = r.userId;
            String[] ids = ReplyApi.getReplyIdsByBalloonId(bid, pid);
            // An empty id list short-circuits to EMPTY with a zero-length array, so loadReplies is
            // never called with no ids.
            if (ids.length == 0)
                result = new ReplyListResult(ReplyStatus.EMPTY, new ReplyItemBean[0]);
            else {
                ReplyItemBean[] items = ReplyItemBean.loadReplies(ids);
                result = new ReplyListResult(ReplyStatus.SUCCESS, items);
            }
        } catch (AppException e) {
            exception = e;
            result = null;
        }
        return result;
    }
}
