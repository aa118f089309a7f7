/*
 * Loads one message thread and the data needed to show it, then hands a BalloonGroup to the
 * caller. requestMessages sends the id, user id and balloon id from params to the message service.
 * It then fetches the other user's tag, profile extras for that user and the current user, and the
 * balloon when the response names one. Each returned message becomes a BalloonTransfer in a sorted
 * set, and everything is packed into a PhotoCommentReply; an AppException leaves the reply null
 * and is stored in the inherited exception field. onPostExecute turns a null reply into fail() and
 * a SUCCESS or EMPTY reply into finish with OK.
 */
package cn.zaltavo.task.message;

import android.content.Context;

import cn.zaltavo.backend.balloon.api.BalloonApi;
import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.DirectedMessage;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.message.facade.MessageApi;
import cn.zaltavo.backend.message.request.GetMessagesRemoteRequest;
import cn.zaltavo.backend.message.response.GetMessagesResponse;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.datatype.MessageAge;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.remote.UserApi;
import cn.zaltavo.middle.balloon.detail.BalloonGroup;
import cn.zaltavo.middle.balloon.detail.BalloonTransfer;
import cn.zaltavo.middle.friend.reply.PhotoCommentReply;
import cn.zaltavo.middle.friend.reply.PhotoCommentStatus;
import cn.zaltavo.middle.balloon.item.BalloonContent;
import cn.zaltavo.task.BaseTask;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class GetMessagesTask extends BaseTask {

    public GetMessagesTask(Object reference, Context context) {
        super(reference, context);
    }

    private PhotoCommentReply requestMessages(String... params) {
        PhotoCommentReply reply;
        BalloonContent content;
        String boundary;
        MessageAge direction;
        String id;
        String userId;
        String balloonId;
        GetMessagesRemoteRequest request;
        GetMessagesResponse response;
        Tag user;
        Map<String, UserProfile> map;
        BalloonGroup group;
        DirectedMessage[] entries;
        BalloonTransfer transfer;
        Set<BalloonTransfer> transfers;
        Balloon balloon;

        reply = null;
        try {
            content = new BalloonContent();
            // params needs at least three strings, in the order id, user id, balloon id. Fewer
            // throws ArrayIndexOutOfBoundsException, which the AppException catch does not handle.
            content.name = params[0];
            content.address = params[1];
            content.phone = params[2];
            // content is built fresh, and this method never assigns its email or note, so both
            // values are whatever BalloonContent's constructor leaves. A non-null email gives that
            // email with OLD; otherwise note is used with NEW.
            boundary = (content.email != null) ? content.email : content.note;
            direction = (content.email != null) ? MessageAge.OLD : MessageAge.NEW;
            id = content.name;
            userId = content.address;
            balloonId = content.phone;
            request = new GetMessagesRemoteRequest();
            request.setId(id);
            request.setUserId(userId);
            request.setBalloonId(balloonId);
            request.setBoundary(boundary);
            request.setDirection(direction);
            response = MessageApi.getMessages(request);
            // Same low-16-bit check as the other message tasks: any non-zero remainder throws
            // ServiceException.
            if ((response.code & 0xFFFF) != 0) {
                throw new ServiceException(response.description);
            }
            user = UserApi.getUser(response.userId);
            // The returned map is keyed by user id. Both the thread partner and the current user
            // are read from it below, and a missing entry passes null into the group.
            map = UserApi.getUserExtras(1073741825, response.userId, AppConfig.getUserId());
            // If the response has no balloon id, the group gets a null balloon and no lookup is
            // made.
            balloon = (response.balloonId != null) ? (Balloon) BalloonApi.getBalloons(response.balloonId).get(response.balloonId) : null;
            entries = response.entries.values().toArray(new DirectedMessage[0]);
            // TreeSet keeps the transfers in BalloonTransfer's natural order and drops any that
            // compare equal. The array can therefore hold fewer items than entries.
            transfers = new TreeSet<BalloonTransfer>();
            for (DirectedMessage entry : entries) {
                transfer = new BalloonTransfer(entry);
                transfers.add(transfer);
            }
            group = new BalloonGroup(
                    user,
                    map.get(response.userId),
                    map.get(AppConfig.getUserId()),
                    balloon,
                    transfers.toArray(new BalloonTransfer[transfers.size()])
                    );
            reply = new PhotoCommentReply(PhotoCommentStatus.SUCCESS, group);
        } catch (AppException e) {
            exception = e;
        }
        return reply;
    }
    
    @Override
    protected final void onRetry() {
        finish(MessagesTaskResult.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(MessagesTaskResult.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs params to be a String[] at run time. An Object[] that merely holds
        // strings throws ClassCastException.
        return requestMessages((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        PhotoCommentReply reply;
        
        reply = (PhotoCommentReply) result;
        super.onPostExecute(reply);
        if (null == reply) {
            fail();
        } else {
            switch(((PhotoCommentReply) reply).status) {
            case SUCCESS:
            // EMPTY is reported as OK too, with the same comment payload.
            case EMPTY:
                finish(MessagesTaskResult.OK, reply.comment);
            default:
                break;
            }
        }
    }

}
