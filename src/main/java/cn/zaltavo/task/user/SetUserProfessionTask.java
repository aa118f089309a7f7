/*
 * Stores the user's profession, given as a TextHolder, through UserApi.postUserExtras and reports
 * a ProfessionTaskOutcome. setProfession reads only the first argument, sets it on a UserProfile
 * and wraps the returned UnitResult in a NearbyCountRequest. An AppException is kept in the
 * inherited exception field, and null is returned instead. onPostExecute calls fail() for null and
 * finish(OK) when the wrapped status is SUCCESS, and the retry and abort hooks finish with RETRY
 * and ABORT.
 */
package cn.zaltavo.task.user;

import android.content.Context;

import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.datatype.TextHolder;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.ContainerItem;
import cn.zaltavo.middle.model.UnitResult;
import cn.zaltavo.middle.nearby.holder.VisibilityHolder;
import cn.zaltavo.middle.nearby.request.NearbyCountRequest;
import cn.zaltavo.middle.remote.UserApi;
import cn.zaltavo.task.BaseTask;

/**
 * 设置用户职业的任务。
 */
public class SetUserProfessionTask extends BaseTask {
	public SetUserProfessionTask(Object target, Context context) {
		super(target, context);
	}

	@Override
	protected final void onRetry() {
		finish(ProfessionTaskOutcome.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(ProfessionTaskOutcome.ABORT);
	}

	private NearbyCountRequest setProfession(TextHolder... professions) {
		VisibilityHolder visibilityHolder = new VisibilityHolder();
		visibilityHolder.visibility = professions[0];
		NearbyCountRequest nearbyCountRequest = null;
		try {
			// The constant 32 is passed to both the constructor and postUserExtras.
			UserProfile userProfile = new UserProfile(32);
			userProfile.setProfession(visibilityHolder.visibility);
			UnitResult unitResult = UserApi.postUserExtras(32, userProfile);
			nearbyCountRequest = new NearbyCountRequest(unitResult);
		} catch (AppException exception) {
			this.exception = exception;
		}
		return nearbyCountRequest;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return setProfession((TextHolder[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		ContainerItem containerItem = (NearbyCountRequest) result;
		if (containerItem == null) {
			this.fail();
		} else {
			switch (containerItem.wrapped) {
			case SUCCESS:
				finish(ProfessionTaskOutcome.OK);
				break;
			}
		}
	}
}
