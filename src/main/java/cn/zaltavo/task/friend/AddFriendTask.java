/*
 * Sends a friend application with a message and reports an ApplyFriendResult. addFriend casts the
 * raw Object arguments to Strings, using the first as the target id and the second as the message.
 * The masked response code selects an AddStatus, and onPostExecute finishes with OK only for
 * SUCCESS; ALREADY, MESSAGE and BLACKLIST all finish with FAILED. An AppException is kept in the
 * inherited exception field, leaving a null result that leads to fail().
 */
package cn.zaltavo.task.friend;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.friend.request.PutFriendRemoteRequest;
import cn.zaltavo.backend.friend.service.FriendService;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.social.record.RecordPair;
import cn.zaltavo.middle.result.AddResult;
import cn.zaltavo.middle.result.AddStatus;
import cn.zaltavo.task.BaseTask;

public class AddFriendTask extends BaseTask {

	public AddFriendTask(Object handler, Context context) {
		super(handler, context);
	}

	@Override
	protected final void onRetry() {
		finish(ApplyFriendResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(ApplyFriendResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return addFriend(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		AddResult addResult = (AddResult) result;
		super.onPostExecute(addResult);
		if (addResult == null) {
			fail();
		} else {
			AddStatus status = addResult.status;
			switch (status) {
			case SUCCESS:
				finish(ApplyFriendResult.OK);
				break;
			case ALREADY:
				finish(ApplyFriendResult.FAILED);
				break;
			case MESSAGE:
				finish(ApplyFriendResult.FAILED);
				break;
			case BLACKLIST:
				finish(ApplyFriendResult.FAILED);
				break;
			}
		}
	}

	private AddResult addFriend(Object... params) {
		AddResult addResult = null;
		RecordPair record = new RecordPair();
		// Both arguments are required; fewer than two throws ArrayIndexOutOfBoundsException.
		record.key = (String) params[0];
		record.value = (String) params[1];
		try {
			String id = record.key;
			String message = record.value;
			PutFriendRemoteRequest request = new PutFriendRemoteRequest();
			request.setId(id);
			request.setMessage(message);
			RemoteResponse response = FriendService.putFriend(request);
			// the status code is kept in the low 16 bits
			int code = response.code & 0xffff;
			// 0: success, 1: already added, 257: message, 513: blacklisted
			if (code == 0 || code == 1
					|| code == 257
					|| code == 513) {
				// Example: code 257 fails the test for 1, so the nested ternary yields MESSAGE;
				// code 0 fails every test and falls through to SUCCESS.
				addResult = code == 1 ? new AddResult(
						AddStatus.ALREADY) : (code == 257 ? new AddResult(
						AddStatus.MESSAGE) : (code == 513 ? new AddResult(
						AddStatus.BLACKLIST) : new AddResult(AddStatus.SUCCESS)));
			} else {
				// Codes outside the four listed, such as 2, throw a ServiceException with the
				// server's description.
				throw new ServiceException(response.description);
			}
		} catch (AppException e) {
			super.exception = e;
		}
		return addResult;
	}
}
