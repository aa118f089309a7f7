/*
 * Deletes balloon messages in bulk by a ReadFilter type on the server as a task. doInBackground
 * hands its ReadFilter arguments to deleteBalloonMessages. That method returns a SUCCESS holder,
 * or returns null after storing the AppException in the inherited exception field. onPostExecute
 * maps null to fail() and SUCCESS to finish(OK), while retry and abort finish with the matching
 * BasicTaskResult.
 */
package cn.zaltavo.task.message;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.message.facade.MessageApi;
import cn.zaltavo.backend.message.request.DeleteMessageBalloonsRemoteRequest;
import cn.zaltavo.common.datatype.ReadFilter;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.balloon.item.BalloonColor;
import cn.zaltavo.middle.friend.reply.FriendReplyHolder;
import cn.zaltavo.middle.friend.reply.FriendReplyStatus;
import cn.zaltavo.task.BaseTask;

//批量删除气球提醒消息
public class DeleteBalloonMessagesTask extends BaseTask {

	public DeleteBalloonMessagesTask(Object task, Context context) {
		super(task, context);
	}

	/**
	 * Only params[0] is sent, as the request type. Any AppException is caught here, including the
	 * ServiceException raised when the response code masked to 16 bits is non-zero.
	 */
	private FriendReplyHolder deleteBalloonMessages(ReadFilter... params) {
		BalloonColor balloonColor = new BalloonColor();
		balloonColor.color = params[0];
		FriendReplyHolder holder = null;
		try {
			ReadFilter color = balloonColor.color;
			DeleteMessageBalloonsRemoteRequest request = new DeleteMessageBalloonsRemoteRequest();
			request.setType(color);
			RemoteResponse response = MessageApi.deleteMessageBalloons(request);
			if ((response.code & 0xffff) != 0) {
				throw new ServiceException(response.description);
			}
			holder = new FriendReplyHolder(FriendReplyStatus.SUCCESS);
		} catch (AppException e) {
			exception = e;
			holder = null;
		}
		return holder;
	}

	@Override
	protected final void onRetry() {
		finish(BasicTaskResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(BasicTaskResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs the runtime argument array to be a ReadFilter[]; a plain Object[] would
		// throw ClassCastException.
		return deleteBalloonMessages((ReadFilter[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		FriendReplyHolder holder = (FriendReplyHolder) result;
		super.onPostExecute(holder);
		if (holder == null) {
			fail();
		} else {
			switch (holder.status) {
			case SUCCESS:
				finish(BasicTaskResult.OK);
				break;
			default:
				break;
			}
		}
	}
}
