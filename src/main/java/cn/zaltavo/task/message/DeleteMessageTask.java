/*
 * Deletes one message by id on the server as a task. doInBackground passes its string arguments to
 * deleteMessage, which returns a SUCCESS holder or, after storing the AppException in the
 * inherited exception field, null. onPostExecute maps null to fail() and SUCCESS to finish(OK);
 * retry and abort finish with the matching TaskResult.
 */
package cn.zaltavo.task.message;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.message.facade.MessageApi;
import cn.zaltavo.backend.message.request.DeleteMessageRemoteRequest;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.balloon.item.BalloonUrl;
import cn.zaltavo.middle.friend.reply.BalloonReplyHolder;
import cn.zaltavo.middle.friend.reply.BalloonReplyStatus;
import cn.zaltavo.task.BaseTask;

//删除消息
public class DeleteMessageTask extends BaseTask {

	public DeleteMessageTask(Object task, Context context) {
		super(task, context);
	}

	/**
	 * Sends params[0] as the id. Only the low 16 bits of the response code are checked, so 0x10000
	 * is treated as success.
	 */
	private BalloonReplyHolder deleteMessage(String... params) {
		BalloonUrl balloonUrl = new BalloonUrl();
		balloonUrl.url = params[0];
		BalloonReplyHolder holder = null;
		try {
			String url = balloonUrl.url;
			DeleteMessageRemoteRequest request = new DeleteMessageRemoteRequest();
			request.setId(url);
			RemoteResponse response = MessageApi.deleteMessage(request);
			if ((response.code & 0xffff) != 0) {
				throw new ServiceException(response.description);
			}
			holder = new BalloonReplyHolder(BalloonReplyStatus.SUCCESS);
		} catch (AppException e) {
			exception = e;
			holder = null;
		}
		return holder;
	}

	@Override
	protected final void onRetry() {
		finish(TaskResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(TaskResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return deleteMessage((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		BalloonReplyHolder holder = (BalloonReplyHolder) result;
		super.onPostExecute(holder);
		if (holder == null) {
			fail();
		} else {
			switch (holder.status) {
			case SUCCESS:
				finish(TaskResult.OK);
				break;
			default:
				break;
			}
		}
	}
}
