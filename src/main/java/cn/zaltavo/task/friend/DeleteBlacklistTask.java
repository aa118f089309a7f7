/*
 * Removes the user id given as the first String argument from the blacklist and reports the
 * outcome with GetFriendsResult values. removeFromBlacklist sends a DeleteBlacklistRemoteRequest
 * and builds a SUCCESS FollowResult only when the masked status code is zero. An AppException is
 * stored in the inherited exception field, and the null result makes onPostExecute call fail().
 * SUCCESS finishes with OK.
 */
package cn.zaltavo.task.friend;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.friend.request.DeleteBlacklistRemoteRequest;
import cn.zaltavo.backend.friend.service.FriendService;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.social.record.RecordName;
import cn.zaltavo.middle.result.FollowResult;
import cn.zaltavo.middle.result.FollowStatus;
import cn.zaltavo.task.BaseTask;

public class DeleteBlacklistTask extends BaseTask {

	public DeleteBlacklistTask(Object handler, Context context) {
		super(handler, context);
	}

	@Override
	protected final void onRetry() {
		finish(GetFriendsResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(GetFriendsResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return removeFromBlacklist((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		FollowResult followResult = (FollowResult) result;
		super.onPostExecute(followResult);
		if (followResult == null) {
			fail();
		} else {
			FollowStatus status = followResult.status;
			switch (status) {
			case SUCCESS:
				finish(GetFriendsResult.OK);
				break;
			}
		}
	}

	private FollowResult removeFromBlacklist(String... params) {
		FollowResult followResult = null;
		RecordName record = new RecordName();
		// Only the first argument is read; any extra arguments are ignored.
		record.code = params[0];
		try {
			String id = record.code;
			DeleteBlacklistRemoteRequest request = new DeleteBlacklistRemoteRequest();
			request.setId(id);
			RemoteResponse response = FriendService.deleteBlacklist(request);
			// the status code is kept in the low 16 bits
			int code = response.code & 0xffff;
			if (code == 0) {
				followResult = new FollowResult(FollowStatus.SUCCESS);
			} else {
				// Any nonzero masked code throws a ServiceException carrying the response
				// description instead of returning a result.
				throw new ServiceException(response.description);
			}
		} catch (AppException e) {
			super.exception = e;
		}
		return followResult;
	}

}
