/*
 * Accepts a pending friend request for the id passed as the first String argument and reports an
 * AddFriendResult. acceptFriend calls FriendApi.addFriend with ACCEPT and turns the integer answer
 * into an AddWrapper state. An AppException is stored in the inherited exception field and leaves
 * the wrapper null, which onPostExecute sends to fail(). SUCCESS finishes with OK, while REFUSED
 * and ACCEPTED both finish with FAILED.
 */
package cn.zaltavo.task.friend;

import android.content.Context;

import cn.zaltavo.common.datatype.FriendResponse;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.social.record.RecordPrimary;
import cn.zaltavo.middle.result.AddWrapper;
import cn.zaltavo.middle.remote.FriendApi;
import cn.zaltavo.middle.model.FriendResult;
import cn.zaltavo.task.BaseTask;

public class AcceptFriendTask extends BaseTask {

	public AcceptFriendTask(Object handler, Context context) {
		super(handler, context);
	}

	@Override
	protected final void onRetry() {
		finish(AddFriendResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(AddFriendResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return acceptFriend((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		AddWrapper wrapper = (AddWrapper) result;
		super.onPostExecute(wrapper);
		if (wrapper == null) {
			fail();
		} else {
			FriendResult state = wrapper.state;
			switch (state) {
			case SUCCESS:
				finish(AddFriendResult.OK);
				break;
			case ACCEPTED:
				finish(AddFriendResult.FAILED);
				break;
			case REFUSED:
				finish(AddFriendResult.FAILED);
				break;
			}
		}
	}

	private AddWrapper acceptFriend(String... params) {
		AddWrapper wrapper = null;
		RecordPrimary record = new RecordPrimary();
		record.label = params[0];
		try {
			// Every value other than 2, including 0 and negatives, is treated as SUCCESS.
			int result = FriendApi.addFriend(record.label, FriendResponse.ACCEPT);
			// a result of 2 means the request was refused
			wrapper = result == 2 ? new AddWrapper(FriendResult.REFUSED) : new AddWrapper(
					FriendResult.SUCCESS);
		} catch (AppException e) {
			super.exception = e;
		}
		return wrapper;
	}

}
