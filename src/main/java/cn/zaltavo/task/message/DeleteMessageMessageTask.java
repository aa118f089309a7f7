/*
 * Deletes one private message by id on the server as a task. doInBackground passes its string
 * arguments to deletePrivateMessage, which returns a SUCCESS holder or, after storing the
 * AppException in the inherited exception field, null. onPostExecute maps null to fail() and
 * SUCCESS to finish(OK); retry and abort finish with the matching SimpleTaskResult.
 */
package cn.zaltavo.task.message;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.message.facade.MessageApi;
import cn.zaltavo.backend.message.request.DeleteMessageMessageRemoteRequest;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.balloon.item.BalloonText;
import cn.zaltavo.middle.friend.reply.BlacklistReplyHolder;
import cn.zaltavo.middle.friend.reply.BlacklistStatus;
import cn.zaltavo.task.BaseTask;

//删除私信
public class DeleteMessageMessageTask extends BaseTask {

	public DeleteMessageMessageTask(Object task, Context context) {
		super(task, context);
	}

	/**
	 * Sends params[0] as the id, and an empty array throws outside the try block. The response
	 * code is masked to its low 16 bits before the zero check, so for example 0x20000 passes as
	 * success.
	 */
	private BlacklistReplyHolder deletePrivateMessage(String... params) {
		BalloonText balloonText = new BalloonText();
		balloonText.caption = params[0];
		BlacklistReplyHolder holder = null;
		try {
			String caption = balloonText.caption;
			DeleteMessageMessageRemoteRequest request = new DeleteMessageMessageRemoteRequest();
			request.setId(caption);
			RemoteResponse response = MessageApi.deleteMessageMessage(request);
			if ((response.code & 0xffff) != 0) {
				throw new ServiceException(response.description);
			}
			holder = new BlacklistReplyHolder(BlacklistStatus.SUCCESS);
		} catch (AppException e) {
			exception = e;
			holder = null;
		}
		return holder;
	}

	@Override
	protected final void onRetry() {
		finish(SimpleTaskResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(SimpleTaskResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return deletePrivateMessage((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		BlacklistReplyHolder holder = (BlacklistReplyHolder) result;
		super.onPostExecute(holder);
		if (holder == null) {
			fail();
		} else {
			switch (holder.status) {
			case SUCCESS:
				finish(SimpleTaskResult.OK);
				break;
			default:
				break;
			}
		}
	}
}
