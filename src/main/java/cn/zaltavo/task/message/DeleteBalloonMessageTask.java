/*
 * Deletes one balloon message by id on the server as a task. doInBackground passes its string
 * arguments to deleteBalloonMessage. That method sends the delete request and returns a SUCCESS
 * holder, or returns null after storing any AppException in the inherited exception field.
 * onPostExecute turns null into fail() and SUCCESS into finish(OK), and retry and abort finish
 * with the matching PlainTaskResult.
 */
package cn.zaltavo.task.message;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.message.facade.MessageApi;
import cn.zaltavo.backend.message.request.DeleteMessageBalloonRemoteRequest;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.balloon.item.BalloonLabel;
import cn.zaltavo.middle.friend.reply.ReplyStatus;
import cn.zaltavo.middle.friend.reply.ReplyStatusHolder;
import cn.zaltavo.task.BaseTask;

//删除气球提醒消息
public class DeleteBalloonMessageTask extends BaseTask {

	public DeleteBalloonMessageTask(Object task, Context context) {
		super(task, context);
	}

	/**
	 * Only params[0] is used as the id, and an empty array throws before the try block. Only the
	 * low 16 bits of the response code are checked, so a code of 0x10000 counts as success just
	 * like 0.
	 */
	private ReplyStatusHolder deleteBalloonMessage(String... params) {
		BalloonLabel balloonLabel = new BalloonLabel();
		balloonLabel.text = params[0];
		ReplyStatusHolder holder = null;
		try {
			String text = balloonLabel.text;
			DeleteMessageBalloonRemoteRequest request = new DeleteMessageBalloonRemoteRequest();
			request.setId(text);
			RemoteResponse response = MessageApi.deleteMessageBalloon(request);
			if ((response.code & 0xffff) != 0) {
				throw new ServiceException(response.description);
			}
			holder = new ReplyStatusHolder(ReplyStatus.SUCCESS);
		} catch (AppException e) {
			exception = e;
			holder = null;
		}
		return holder;
	}

	@Override
	protected final void onRetry() {
		finish(PlainTaskResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(PlainTaskResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs the runtime argument array to be a String[]; a plain Object[] would throw
		// ClassCastException.
		return deleteBalloonMessage((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		ReplyStatusHolder holder = (ReplyStatusHolder) result;
		super.onPostExecute(holder);
		if (holder == null) {
			fail();
		} else {
			switch (holder.status) {
			case SUCCESS:
				finish(PlainTaskResult.OK);
				break;
			default:
				break;
			}
		}
	}
}
