/*
 * Loads the blacklist while a progress dialog is shown and reports it with GetFriendRequestsResult
 * values. fetchBlacklist asks FriendService for the blacklisted ids and converts them into
 * CircleItemFirst beans through BeanLoader. Any masked code other than 0 or 1 throws a
 * ServiceException with the response description. onPostExecute passes the items along with OK,
 * reports EMPTY for an empty list, and an AppException leaves a null result that leads to fail().
 */
package cn.zaltavo.task.friend;

import android.content.Context;

import cn.zaltavo.backend.friend.request.GetBlacklistIdsRemoteRequest;
import cn.zaltavo.backend.friend.response.FriendIdsResponse;
import cn.zaltavo.backend.friend.service.FriendService;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.circle.detail.CircleItemFirst;
import cn.zaltavo.middle.result.ListResult;
import cn.zaltavo.middle.result.ListStatus;
import cn.zaltavo.middle.data.ids.BeanLoader;
import cn.zaltavo.task.ProgressTask;

public class GetBlacklistTask extends ProgressTask {

	public GetBlacklistTask(Object handler, Context context) {
		super(handler, context, "查询黑名单", "请稍候");
	}

	@Override
	protected final void onRetry() {
		finish(GetFriendRequestsResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(GetFriendRequestsResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Any arguments passed to the task are ignored.
		return fetchBlacklist();
	}

	@Override
	protected void onPostExecute(Object result) {
		ListResult listResult = (ListResult) result;
		super.onPostExecute(listResult);
		if (listResult == null) {
			fail();
		} else {
			switch (listResult.status) {
			case SUCCESS:
				finish(GetFriendRequestsResult.OK, listResult.items);
				break;
			case EMPTY:
				finish(GetFriendRequestsResult.EMPTY);
				break;
			}
		}
	}

	private ListResult fetchBlacklist() {
		ListResult listResult = null;
		try {
			GetBlacklistIdsRemoteRequest request = new GetBlacklistIdsRemoteRequest();
			FriendIdsResponse response = FriendService.getBlacklistIds(request);
			// the status code is kept in the low 16 bits; 1 means no entries
			int code = response.code & 0xffff;
			String[] ids;
			if (code == 0) {
				ids = response.friendIds;
			} else if (code == 1) {
				ids = new String[0];
			} else {
				throw new ServiceException(response.description);
			}
			// The check comes after both branches, so an empty id list from a zero code also
			// yields EMPTY without calling BeanLoader.
			if (ids.length == 0) {
				listResult = new ListResult(ListStatus.EMPTY, new CircleItemFirst[0]);
			} else {
				CircleItemFirst[] items = BeanLoader.getCircleItems(ids, CircleItemFirst.class);
				listResult = new ListResult(ListStatus.SUCCESS, items);
			}
		} catch (AppException e) {
			super.exception = e;
		}
		return listResult;
	}
}
