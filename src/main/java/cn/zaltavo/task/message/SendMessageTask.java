/*
 * Sends one message to a user about a balloon and reports whether the server accepted it.
 * sendMessage takes four strings from params, in the order id, user id, balloon id and message
 * text, and posts them through MessageApi. Codes 1 to 3 map to BALLOON_NOT_EXIST, BLACKLIST and
 * NOT_FRIEND, code 0 maps to SUCCESS, and any other code throws. An AppException leaves the reply
 * null and is stored in the inherited exception field. onPostExecute finishes with OK on success
 * and FAILED for any of the three refusals, and calls fail() on a null reply.
 */
package cn.zaltavo.task.message;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.message.facade.MessageApi;
import cn.zaltavo.backend.message.request.PutMessageRemoteRequest;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.friend.reply.BlockReply;
import cn.zaltavo.middle.friend.reply.BlockStatus;
import cn.zaltavo.middle.balloon.item.BalloonBody;
import cn.zaltavo.task.BaseTask;

public class SendMessageTask extends BaseTask {

    public SendMessageTask(Object reference, Context context) {
        super(reference, context);
    }
    
    private BlockReply sendMessage(String... params) {
        BlockReply reply;
        BalloonBody body;
        String id;
        String label;
        String value;
        String extra;
        PutMessageRemoteRequest request;
        RemoteResponse response;
        int status;

        reply = null;
        try {
            body = new BalloonBody();
            // params needs at least four strings. Fewer throws ArrayIndexOutOfBoundsException,
            // which the AppException catch does not handle.
            body.code = params[0];
            body.label = params[1];
            body.value = params[2];
            body.extra = params[3];
            id = body.code;
            label = body.label;
            value = body.value;
            extra = body.extra;
            request = new PutMessageRemoteRequest();
            request.setId(id);
            request.setUserId(label);
            request.setBalloonId(value);
            request.setMessage(extra);
            response = MessageApi.putMessage(request);
            // Masking keeps the low 16 bits, so 0x20002 becomes 2 and maps to BLACKLIST.
            status = response.code & 0xFFFF;
            // codes 1 to 3 are expected refusals; any other non-zero code is an error
            switch (status) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            default:
                throw new ServiceException(response.description);
            }
            // Only codes 0 to 3 reach this point; 0 falls through to the last branch and gives
            // SUCCESS.
            if (status == 1) {
                reply = new BlockReply(BlockStatus.BALLOON_NOT_EXIST);
            } else {
                if (status == 2) {
                    reply = new BlockReply(BlockStatus.BLACKLIST);
                } else {
                    if (status == 3) {
                        reply = new BlockReply(BlockStatus.NOT_FRIEND);
                    } else {
                        reply = new BlockReply(BlockStatus.SUCCESS);
                    }
                }
            }
        } catch (AppException e) {
            exception = e;
        }
        return reply;
    }
    
    @Override
    protected final void onRetry() {
        finish(SendMessageTaskResult.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(SendMessageTaskResult.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs params to be a String[] at run time, or ClassCastException is thrown.
        return sendMessage((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        BlockReply reply;
        
        reply = (BlockReply) result;
        super.onPostExecute(reply);
        if (null == reply) {
            fail();
        } else {
            switch(((BlockReply) reply).status) {
            case SUCCESS:
                finish(SendMessageTaskResult.OK);
                break;
            case BALLOON_NOT_EXIST:
            case BLACKLIST:
            case NOT_FRIEND:
                // The caller gets FAILED without the specific reason, because the BlockStatus is
                // not passed on.
                finish(SendMessageTaskResult.FAILED);
                break;
            default:
                break;
            }
        }
    }

}
