/*
 * Refuses a friend request off the UI thread. doInBackground passes the string arguments to
 * refuseFriend, which sends a REFUSE response through FriendApi.addFriend and wraps the integer
 * reply. onPostExecute turns that wrapper into a RefuseFriendResult for finish(), or calls fail()
 * when a caught AppException left the result null.
 */
package cn.zaltavo.task.friend;

import android.content.Context;

import cn.zaltavo.common.datatype.FriendResponse;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.FriendResult;
import cn.zaltavo.middle.remote.FriendApi;
import cn.zaltavo.middle.social.record.RecordExtra;
import cn.zaltavo.middle.result.DeleteWrapper;
import cn.zaltavo.task.BaseTask;

public class RefuseFriendTask extends BaseTask {

	public RefuseFriendTask(Object listener, Context ctx) {
		super(listener, ctx);
	}

	/**
	 * params[0] is sent as the label, and an empty array throws ArrayIndexOutOfBoundsException,
	 * which the catch does not cover. A reply of 1 becomes ACCEPTED, and any other value, such as
	 * 0 or 2, becomes SUCCESS.
	 */
	private DeleteWrapper refuseFriend(String... params) {
		RecordExtra draft = new RecordExtra();
		draft.label = params[0];
		DeleteWrapper result = null;
		try {
			int responseResult = FriendApi.addFriend(draft.label,
					FriendResponse.REFUSE);
			switch (responseResult) {
			case 1: {
				result = new DeleteWrapper(FriendResult.ACCEPTED);
			}
				break;
			default: {
				result = new DeleteWrapper(FriendResult.SUCCESS);
			}
				break;
			}
		} catch (AppException e) {
			exception = e;
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return refuseFriend((String[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		// A null result means an AppException was stored and fail() handles it. Only SUCCESS
		// and ACCEPTED are produced above.
		DeleteWrapper fo = (DeleteWrapper) obj;
		super.onPostExecute(fo);
		if (fo == null) {
			fail();
		} else {
			switch (fo.state) {
			case SUCCESS: {
				finish(RefuseFriendResult.OK);
			}
				break;
			case REFUSED: {
				finish(RefuseFriendResult.FAILED);
			}
				break;
			case ACCEPTED: {
				finish(RefuseFriendResult.FAILED);
			}
				break;
			default: {
			}
				break;
			}
		}
	}

	@Override
	protected final void onRetry() {
		finish(RefuseFriendResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(RefuseFriendResult.ABORT);
	}

}
