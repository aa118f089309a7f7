/*
 * Loads a friend list while a progress dialog is shown and reports it with GetFriendListResult
 * values. fetchFriends sends the first String argument as the id of a GetFriendIdsRemoteRequest,
 * then turns the returned ids into CircleItem beans through BeanLoader. Only a masked code of 0 or
 * 1 is accepted; any other throws a ServiceException with the response description. onPostExecute
 * hands the items on with OK, reports EMPTY for an empty list, and calls fail() when an
 * AppException left the result null.
 */
package cn.zaltavo.task.friend;

import android.content.Context;

import cn.zaltavo.backend.friend.request.GetFriendIdsRemoteRequest;
import cn.zaltavo.backend.friend.response.FriendIdsBatchResponse;
import cn.zaltavo.backend.friend.service.FriendService;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.circle.detail.CircleItem;
import cn.zaltavo.middle.social.record.RecordSummary;
import cn.zaltavo.middle.result.FetchResult;
import cn.zaltavo.middle.result.FetchStatus;
import cn.zaltavo.middle.data.ids.BeanLoader;
import cn.zaltavo.task.ProgressTask;

public class GetFriendsTask extends ProgressTask {

	public GetFriendsTask(Object handler, Context context) {
		super(handler, context, "查询好友列表", "请稍候");
	}

	@Override
	protected final void onRetry() {
		finish(GetFriendListResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(GetFriendListResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchFriends((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		FetchResult fetchResult = (FetchResult) result;
		super.onPostExecute(fetchResult);
		if (fetchResult == null) {
			fail();
		} else {
			FetchStatus status = fetchResult.status;
			switch (status) {
			case SUCCESS:
				finish(GetFriendListResult.OK, fetchResult.items);
				break;
			case EMPTY:
				finish(GetFriendListResult.EMPTY);
				break;
			}
		}
	}

	private FetchResult fetchFriends(String... params) {
		FetchResult fetchResult = null;
		RecordSummary record = new RecordSummary();
		// Only the first argument is read.
		record.tag = params[0];
		try {
			String id = record.tag;
			GetFriendIdsRemoteRequest request = new GetFriendIdsRemoteRequest();
			request.setId(id);
			FriendIdsBatchResponse response = FriendService.getFriendIds(request);
			// the status code is kept in the low 16 bits; 1 means no entries
			int code = response.code & 0xffff;
			String[] ids = null;
			if (code == 0) {
				ids = response.friendIds;
			} else if (code == 1) {
				ids = new String[0];
			} else {
				throw new ServiceException(response.description);
			}
			// Example: a zero code with three ids passes all three to BeanLoader and returns
			// SUCCESS, while a code of 1 skips BeanLoader and returns EMPTY with a zero-length
			// array.
			if (ids.length == 0) {
				fetchResult = new FetchResult(FetchStatus.EMPTY, new CircleItem[0]);
			} else {
				CircleItem[] items = BeanLoader.getCircleItems(ids, CircleItem.class);
				fetchResult = new FetchResult(FetchStatus.SUCCESS, items);
			}
		} catch (AppException e) {
			super.exception = e;
		}
		return fetchResult;
	}
}
