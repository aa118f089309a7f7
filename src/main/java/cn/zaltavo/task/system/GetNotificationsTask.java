/*
 * Loads notification data from the server in the background, wraps messages, badges and moneys in
 * a NotificationBundle, and on the UI side broadcasts whether anything is new before handing the
 * bundle to finish. fetchNotifications returns a DetailResult on success or null after saving an
 * AppException.
 */
package cn.zaltavo.task.system;

import android.content.Context;
import android.content.Intent;

import cn.zaltavo.backend.system.api.SystemApi;
import cn.zaltavo.backend.system.response.NotificationsResponse;
import cn.zaltavo.backend.system.request.GetNotificationsRemoteRequest;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.system.bean.NotificationBundle;
import cn.zaltavo.middle.system.result.DetailResult;
import cn.zaltavo.middle.system.result.DetailStatus;
import cn.zaltavo.task.BaseTask;

/**
 * Fetches messages, badges and moneys in one call. A failure finishes with ERROR instead of going
 * through fail(), and onRetry and onAbort do nothing.
 */
public class GetNotificationsTask extends BaseTask {

	public GetNotificationsTask(Object caller, Context context) {
		super(caller, context);
	}

	private DetailResult fetchNotifications() {
		DetailResult result = null;
		try {
			GetNotificationsRemoteRequest remoteRequest = new GetNotificationsRemoteRequest();
			NotificationsResponse response = SystemApi.getNotifications(remoteRequest);
			// Only the low 16 bits of code decide failure; any nonzero value there throws with the
			// response description.
			if ((response.code & 0xFFFF) != 0) {
				throw new ServiceException(response.description);
			}
			NotificationBundle bundle = new NotificationBundle(
					response.messages, response.badges,
					response.moneys);
			result = new DetailResult(DetailStatus.SUCCESS, bundle);
		} catch (AppException e) {
			exception = e;
		}
		return result;
	}

	@Override
	protected final void onRetry() {
	}

	@Override
	protected final void onAbort() {
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchNotifications();
	}

	@Override
	protected void onPostExecute(Object result) {
		DetailResult detailResult = (DetailResult) result;
		super.onPostExecute(detailResult);
		// A null result means an AppException was stored during fetchNotifications.
		if (detailResult == null) {
			finish(NotificationsTaskAction.ERROR);
		} else {
			switch (detailResult.status) {
			case SUCCESS:
				NotificationBundle nBundle = detailResult.data;
				// The extra is true when summary.count is nonzero, e.g. 3 gives true and 0 gives
				// false; the broadcast is sent before finish delivers the bundle.
				context.sendBroadcast(new Intent("cn.zaltavo.receivers.NEW_MESSAGE").putExtra("EXTRA_NEW_MESSAGE", nBundle.summary.count != 0));
				finish(NotificationsTaskAction.OK, nBundle);
				break;
			}
		}
	}

}
