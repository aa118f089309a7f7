/*
 * Searches accounts by a phone string in the background and reports the matches. searchAccounts
 * sends the condition through AccountApi and, on success, loads CircleItemSecond beans for the
 * returned user IDs. onPostExecute hands the outcome to finish() as a SearchFriendResult, or calls
 * fail() when an AppException left the result null.
 */
package cn.zaltavo.task.friend;

import android.content.Context;

import cn.zaltavo.backend.account.api.AccountApi;
import cn.zaltavo.backend.account.request.SearchAccountsRemoteRequest;
import cn.zaltavo.backend.account.response.SearchAccountsResponse;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.account.request.PhoneData;
import cn.zaltavo.middle.account.result.CircleListResultWrapper;
import cn.zaltavo.middle.account.result.CircleListStatus;
import cn.zaltavo.middle.data.ids.BeanLoader;
import cn.zaltavo.middle.circle.detail.CircleItemSecond;
import cn.zaltavo.task.ProgressTask;

public class SearchFriendTask extends ProgressTask {

	public SearchFriendTask(Object listener, Context ctx) {
		super(listener, ctx, "查询好友", "请稍候");
	}

	private CircleListResultWrapper searchAccounts(
			String... params) {
		PhoneData mc = new PhoneData();
		mc.phone = params[0];
		CircleListResultWrapper result = null;
		try {
			SearchAccountsRemoteRequest request = new SearchAccountsRemoteRequest();
			request.setCondition(mc.phone);
			SearchAccountsResponse response = AccountApi
					.searchAccounts(request);
			// Only the low 16 bits of the code decide the branch, so a code of 0x10001 is treated
			// as 1, the empty case. Any value other than 0 or 1 throws ServiceException carrying
			// the server's description.
			switch (response.code & 0XFFFF) {
			case 0: {
				CircleItemSecond[] circles = BeanLoader.getCircleItems(
						response.userIds, CircleItemSecond.class);
				result = new CircleListResultWrapper(
						CircleListStatus.SUCCESS, circles);
			}
				break;
			case 1: {
				result = new CircleListResultWrapper(
						CircleListStatus.EMPTY, new CircleItemSecond[0]);
			}
				break;
			default: {
				throw new ServiceException(response.description);
			}
			}
		} catch (AppException e) {
			exception = e;
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs the varargs array itself to be a String[]; an Object[] holding strings
		// would throw ClassCastException.
		return searchAccounts((String[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		CircleListResultWrapper fo = (CircleListResultWrapper) obj;
		super.onPostExecute(fo);
		if (fo == null) {
			fail();
		} else {
			switch (fo.result) {
			case SUCCESS: {
				finish(SearchFriendResult.OK, fo.circles);
			}
				break;
			// EMPTY is finished without the zero-length array built in searchAccounts, so the
			// listener gets no circles for this outcome.
			case EMPTY: {
				finish(SearchFriendResult.EMPTY);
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
		finish(SearchFriendResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(SearchFriendResult.ABORT);
	}

}
