/*
 * Puts the user id given as the first String argument on the blacklist through FriendService and
 * reports the outcome with DeleteFriendResult values. addToBlacklist sends a
 * PutBlacklistRemoteRequest and builds a SUCCESS result only for a zero status code; any other
 * code throws a ServiceException carrying the response description. An AppException from the call
 * is stored in the inherited exception field, the result stays null, and onPostExecute calls
 * fail(). SUCCESS finishes with OK.
 */
package cn.zaltavo.task.friend;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.friend.request.PutBlacklistRemoteRequest;
import cn.zaltavo.backend.friend.service.FriendService;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.social.record.RecordTag;
import cn.zaltavo.middle.result.ReplyResult;
import cn.zaltavo.middle.result.ReplyStatus;
import cn.zaltavo.task.BaseTask;

public class AddBlacklistTask extends BaseTask {

	public AddBlacklistTask(Object handler, Context context) {
		super(handler, context);
	}

	@Override
	protected final void onRetry() {
		finish(DeleteFriendResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(DeleteFriendResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return addToBlacklist((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		ReplyResult replyResult = (ReplyResult) result;
		super.onPostExecute(replyResult);
		if (replyResult == null) {
			fail();
		} else {
			ReplyStatus status = replyResult.status;
			switch (status) {
			case SUCCESS:
				finish(DeleteFriendResult.OK);
				break;
			}
		}
	}

	private ReplyResult addToBlacklist(String... params) {
		ReplyResult replyResult = null;
		RecordTag record = new RecordTag();
		record.label = params[0];
		try {
			String id = record.label;
			PutBlacklistRemoteRequest request = new PutBlacklistRemoteRequest();
			request.setId(id);
			RemoteResponse response = FriendService.putBlacklist(request);
			// the status code is kept in the low 16 bits
			int code = response.code & 0xffff;
			// Example: a raw code of 0x10000 masks to 0 and counts as success, while 0x10001 masks
			// to 1 and throws.
			if (code == 0) {
				replyResult = new ReplyResult(ReplyStatus.SUCCESS);
			} else {
				throw new ServiceException(response.description);
			}
		} catch (AppException e) {
			super.exception = e;
		}
		return replyResult;
	}

}
