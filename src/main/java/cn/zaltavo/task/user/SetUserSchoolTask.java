/*
 * Saves the user's school name through UserApi.postUserExtras and reports a SchoolTaskOutcome.
 * setSchool copies schools[0] into a TitleHolder and sets it on a UserProfile built with 16. It
 * posts the profile with the same 16 and wraps the UnitResult in a NearbyRangeRequest. An
 * AppException is stored in the inherited exception field and leaves the result null.
 * onPostExecute calls fail() on null and finish(OK) on SUCCESS, and onRetry and onAbort finish
 * with RETRY and ABORT.
 */
package cn.zaltavo.task.user;

import android.content.Context;

import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.ContainerItem;
import cn.zaltavo.middle.model.UnitResult;
import cn.zaltavo.middle.nearby.holder.TitleHolder;
import cn.zaltavo.middle.nearby.request.NearbyRangeRequest;
import cn.zaltavo.middle.remote.UserApi;
import cn.zaltavo.task.BaseTask;

/**
 * 设置用户毕业学校的任务。
 */
public class SetUserSchoolTask extends BaseTask {
	public SetUserSchoolTask(Object target, Context context) {
		super(target, context);
	}

	@Override
	protected final void onRetry() {
		finish(SchoolTaskOutcome.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(SchoolTaskOutcome.ABORT);
	}

	private NearbyRangeRequest setSchool(String... schools) {
		TitleHolder titleHolder = new TitleHolder();
		titleHolder.title = schools[0];
		NearbyRangeRequest nearbyRangeRequest = null;
		try {
			UserProfile userProfile = new UserProfile(16);
			userProfile.setSchool(titleHolder.title);
			UnitResult unitResult = UserApi.postUserExtras(16, userProfile);
			nearbyRangeRequest = new NearbyRangeRequest(unitResult);
		} catch (AppException exception) {
			this.exception = exception;
		}
		return nearbyRangeRequest;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs the varargs array's runtime type to be String[], or it throws
		// ClassCastException.
		return setSchool((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		ContainerItem containerItem = (NearbyRangeRequest) result;
		if (containerItem == null) {
			this.fail();
		} else {
			switch (containerItem.wrapped) {
			case SUCCESS:
				finish(SchoolTaskOutcome.OK);
				break;
			}
		}
	}
}
