/*
 * Saves a map point as the user's hometown through UserApi.postUserExtras and reports the result
 * as a HometownTaskOutcome. doInBackground hands the GeoPoint array to setHometown. That method
 * builds a UserProfile and wraps the server's UnitResult in a NearbyQueryRequest. If an
 * AppException is thrown, it stores the exception and returns null instead. onPostExecute calls
 * fail() on null and finish(OK) when the wrapped status is SUCCESS, while the retry and abort
 * hooks finish with RETRY and ABORT.
 */
package cn.zaltavo.task.user;

import android.content.Context;

import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.ContainerItem;
import cn.zaltavo.middle.model.UnitResult;
import cn.zaltavo.middle.nearby.holder.LocationOnlyHolder;
import cn.zaltavo.middle.nearby.request.NearbyQueryRequest;
import cn.zaltavo.middle.remote.UserApi;
import cn.zaltavo.task.BaseTask;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 设置用户家乡的任务。
 */
public class SetUserHometownTask extends BaseTask {
	public SetUserHometownTask(Object target, Context context) {
		super(target, context);
	}

	@Override
	protected final void onRetry() {
		finish(HometownTaskOutcome.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(HometownTaskOutcome.ABORT);
	}

	/**
	 * Only points[0] is read, so an empty array throws ArrayIndexOutOfBoundsException and any
	 * extra points are ignored.
	 */
	private NearbyQueryRequest setHometown(GeoPoint... points) {
		LocationOnlyHolder locationOnlyHolder = new LocationOnlyHolder();
		locationOnlyHolder.location = points[0];
		NearbyQueryRequest nearbyQueryRequest = null;
		try {
			// The same constant goes to the UserProfile constructor and to postUserExtras.
			UserProfile userProfile = new UserProfile(-2143289344);
			userProfile.setHometownPlace(locationOnlyHolder.location);
			UnitResult unitResult = UserApi.postUserExtras(-2143289344, userProfile);
			nearbyQueryRequest = new NearbyQueryRequest(unitResult);
		} catch (AppException exception) {
			this.exception = exception;
		}
		return nearbyQueryRequest;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return setHometown((GeoPoint[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		ContainerItem containerItem = (NearbyQueryRequest) result;
		if (containerItem == null) {
			this.fail();
		} else {
			switch (containerItem.wrapped) {
			case SUCCESS:
				finish(HometownTaskOutcome.OK);
				break;
			}
		}
	}
}
