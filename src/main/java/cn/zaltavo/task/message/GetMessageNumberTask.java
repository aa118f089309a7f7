/*
 * Fetches the friend, balloon, message and system counts from the message service on a background
 * thread and hands them to the task's caller. doInBackground runs fetchMessageNumber, which
 * returns a PhotoDetailReply holding a MessageNumber, or null after storing an AppException in the
 * inherited exception field. onPostExecute finishes with NumberTaskResult.OK and the counts on
 * SUCCESS. onRetry and onAbort report RETRY or ABORT through the same finish call.
 */
package cn.zaltavo.task.message;

import android.content.Context;

import cn.zaltavo.backend.message.facade.MessageApi;
import cn.zaltavo.backend.message.request.GetMessageNumberRemoteRequest;
import cn.zaltavo.backend.message.response.GetMessageNumberResponse;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.message.bean.MessageNumber;
import cn.zaltavo.middle.friend.reply.PhotoDetailReply;
import cn.zaltavo.middle.friend.reply.PhotoDetailStatus;
import cn.zaltavo.task.ProgressTask;

public class GetMessageNumberTask extends ProgressTask {

    public GetMessageNumberTask(Object reference, Context context) {
        super(reference, context, "获取消息", "请稍候");
    }
    
    private PhotoDetailReply fetchMessageNumber() {
        PhotoDetailReply reply;
        GetMessageNumberRemoteRequest request;
        GetMessageNumberResponse response;
        MessageNumber item;

        reply = null;
        try {
            request = new GetMessageNumberRemoteRequest();
            response = MessageApi.getMessageNumber(request);
            // Only the low 16 bits of the code count. For example, 0x10000 masks to 0 and passes
            // as success, while 0x10005 gives 5 and throws into the catch below.
            if ((response.code & 0xFFFF) != 0) {
                throw new ServiceException(response.description);
            }
            // The counts go in as friend, balloon, message, system; MessageNumber's parameter order
            // must match.
            item = new MessageNumber(
                    response.friendNumber,
                    response.balloonNumber,
                    response.messageNumber,
                    response.systemNumber
                    );
            reply = new PhotoDetailReply(PhotoDetailStatus.SUCCESS, item);
        } catch (AppException e) {
            // Only AppException is caught here; any other runtime exception propagates out of
            // doInBackground.
            exception = e;
        }
        return reply;
    }

    /**
     * Final, so a subclass cannot change which outcome a retry reports.
     */
    @Override
    protected final void onRetry() {
        finish(NumberTaskResult.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(NumberTaskResult.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchMessageNumber();
    }

    @Override
    protected void onPostExecute(Object result) {
        PhotoDetailReply reply;
        
        reply = (PhotoDetailReply) result;
        super.onPostExecute(reply);
        // A null reply means the request threw; fail() runs instead of finish.
        if (null == reply) {
            fail();
        } else {
            switch(((PhotoDetailReply) reply).status) {
            case SUCCESS:
                // The MessageNumber built above travels in the reply's photo field.
                finish(NumberTaskResult.OK, reply.photo);
            default:
                break;
            }
        }
    }

}
