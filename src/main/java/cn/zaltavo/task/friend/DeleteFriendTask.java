/*
 * Deletes the friend whose id is the first String argument and reports the outcome with
 * ModifyFriendResult values. deleteFriend sends a DeleteFriendRemoteRequest and creates a SUCCESS
 * DeleteResult only for a zero masked status code; a nonzero code throws a ServiceException with
 * the response description. An AppException is stored in the inherited exception field, the result
 * stays null, and onPostExecute then calls fail(). SUCCESS finishes with OK.
 */
package cn.zaltavo.task.friend;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.friend.request.DeleteFriendRemoteRequest;
import cn.zaltavo.backend.friend.service.FriendService;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.social.record.RecordTitle;
import cn.zaltavo.middle.result.DeleteResult;
import cn.zaltavo.middle.result.DeleteStatus;
import cn.zaltavo.task.BaseTask;

public class DeleteFriendTask extends BaseTask {

	public DeleteFriendTask(Object handler, Context context) {
		super(handler, context);
	}

	@Override
	protected final void onRetry() {
		finish(ModifyFriendResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(ModifyFriendResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return deleteFriend((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		DeleteResult deleteResult = (DeleteResult) result;
		super.onPostExecute(deleteResult);
		if (deleteResult == null) {
			fail();
		} else {
			DeleteStatus status = deleteResult.status;
			switch (status) {
			case SUCCESS:
				finish(ModifyFriendResult.OK);
				break;
			}
		}
	}

	private DeleteResult deleteFriend(String... params) {
		DeleteResult deleteResult = null;
		RecordTitle record = new RecordTitle();
		record.note = params[0];
		try {
			String id = record.note;
			DeleteFriendRemoteRequest request = new DeleteFriendRemoteRequest();
			request.setId(id);
			RemoteResponse response = FriendService.deleteFriend(request);
			// the status code is kept in the low 16 bits
			int code = response.code & 0xffff;
			// Example: 0x20000 masks to 0 and counts as success, while 0x20003 masks to 3 and
			// throws.
			if (code == 0) {
				deleteResult = new DeleteResult(DeleteStatus.SUCCESS);
			} else {
				throw new ServiceException(response.description);
			}
		} catch (AppException e) {
			super.exception = e;
		}
		return deleteResult;
	}

}
