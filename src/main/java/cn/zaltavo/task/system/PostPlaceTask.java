/*
 * Uploads a GeoPoint location and, once the server accepts it, starts the push side of the app.
 * postPlace wraps the first param in PlaceInfo, sends it as a PutPlaceRemoteRequest, and returns a
 * CountResult or null after keeping an AppException; onPostExecute turns null into fail() and
 * success into the push start plus finish(OK).
 */
package cn.zaltavo.task.system;

import android.content.Context;
import android.content.Intent;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.system.api.SystemApi;
import cn.zaltavo.backend.system.request.PutPlaceRemoteRequest;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.system.message.PlaceInfo;
import cn.zaltavo.middle.system.result.CountResult;
import cn.zaltavo.middle.system.result.CountStatus;
import cn.zaltavo.service.PullNotificationsService;
import cn.zaltavo.task.BaseTask;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PostPlaceTask extends BaseTask {

	public PostPlaceTask(Object caller, Context context) {
		super(caller, context);
	}

	private CountResult postPlace(GeoPoint... params) {
		CountResult result = null;
		PlaceInfo placeInfo = new PlaceInfo();
		placeInfo.location = params[0];
		try {
			GeoPoint gp = placeInfo.location;
			PutPlaceRemoteRequest remoteRequest = new PutPlaceRemoteRequest();
			remoteRequest.setPlace(gp);
			RemoteResponse response = SystemApi.putPlace(remoteRequest);
			// Masking keeps the low 16 bits, so only those must be zero for success.
			if ((response.code & 0xFFFF) != 0) {
				throw new ServiceException(response.description);
			}
			result = new CountResult(CountStatus.SUCCESS);
		} catch (AppException e) {
			exception = e;
		}
		return result;
	}

	@Override
	protected final void onRetry() {
		finish(PostPlaceTaskAction.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(PostPlaceTaskAction.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The varargs array must be a GeoPoint[] at runtime for this cast, and must hold at least
		// one point.
		return postPlace((GeoPoint[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		CountResult countResult = (CountResult) result;
		super.onPostExecute(countResult);
		if (countResult == null) {
			fail();
		} else {
			switch (countResult.status) {
			case SUCCESS:
				// The broadcast and service start happen only on success and before finish, so the
				// caller sees OK after both are issued.
				context.sendBroadcast(new Intent("cn.zaltavo.receiver.START_PUSH"));
				context.startService(new Intent(context, PullNotificationsService.class));
				finish(PostPlaceTaskAction.OK);
				break;
			}
		}
	}

}
