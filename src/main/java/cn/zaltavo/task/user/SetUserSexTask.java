/*
 * Saves the user's Gender through UserApi.postUserExtras and reports a SexTaskOutcome. setSex
 * takes the first Gender, sets it on a UserProfile built with 4 and posts it with the same value,
 * wrapping the reply in a NearbyFilterRequest. A thrown AppException is kept in the inherited
 * exception field, and the method returns null. onPostExecute runs the base handling first, then
 * calls fail() on null or finish(OK) when the wrapped status is SUCCESS.
 */
package cn.zaltavo.task.user;

import android.content.Context;

import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.datatype.Gender;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.ContainerItem;
import cn.zaltavo.middle.model.UnitResult;
import cn.zaltavo.middle.nearby.holder.GenderHolder;
import cn.zaltavo.middle.nearby.request.NearbyFilterRequest;
import cn.zaltavo.middle.remote.UserApi;
import cn.zaltavo.task.BaseTask;

/**
 * 设置用户性别的任务。
 */
public class SetUserSexTask extends BaseTask {
	public SetUserSexTask(Object target, Context context) {
		super(target, context);
	}

	@Override
	protected final void onRetry() {
		// Both hooks are final, so subclasses cannot replace the RETRY and ABORT outcomes reported
		// here.
		finish(SexTaskOutcome.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(SexTaskOutcome.ABORT);
	}

	private NearbyFilterRequest setSex(Gender... genders) {
		GenderHolder genderHolder = new GenderHolder();
		genderHolder.gender = genders[0];
		NearbyFilterRequest nearbyFilterRequest = null;
		try {
			UserProfile userProfile = new UserProfile(4);
			userProfile.setSex(genderHolder.gender);
			UnitResult unitResult = UserApi.postUserExtras(4, userProfile);
			nearbyFilterRequest = new NearbyFilterRequest(unitResult);
		} catch (AppException exception) {
			this.exception = exception;
		}
		return nearbyFilterRequest;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return setSex((Gender[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		ContainerItem containerItem = (NearbyFilterRequest) result;
		if (containerItem == null) {
			this.fail();
		} else {
			switch (containerItem.wrapped) {
			case SUCCESS:
				finish(SexTaskOutcome.OK);
				break;
			}
		}
	}
}
