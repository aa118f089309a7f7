/*
 * Stores the user's MaritalStatus through UserApi.postUserExtras and reports a
 * RelationshipTaskOutcome. The task's parameters must be a MaritalStatus array with at least one
 * element, because doInBackground casts the varargs array and setRelationship reads index 0. A
 * reply is wrapped in a NearbyPageRequest. An AppException is saved in the inherited field and
 * yields null, which onPostExecute turns into fail(), while SUCCESS gives finish(OK).
 */
package cn.zaltavo.task.user;

import android.content.Context;

import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.datatype.MaritalStatus;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.ContainerItem;
import cn.zaltavo.middle.model.UnitResult;
import cn.zaltavo.middle.nearby.holder.StateHolder;
import cn.zaltavo.middle.nearby.request.NearbyPageRequest;
import cn.zaltavo.middle.remote.UserApi;
import cn.zaltavo.task.BaseTask;

/**
 * 设置用户情感状态的任务。
 */
public class SetUserRelationshipTask extends BaseTask {
	public SetUserRelationshipTask(Object target, Context context) {
		super(target, context);
	}

	@Override
	protected final void onRetry() {
		finish(RelationshipTaskOutcome.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(RelationshipTaskOutcome.ABORT);
	}

	private NearbyPageRequest setRelationship(MaritalStatus... statuses) {
		StateHolder stateHolder = new StateHolder();
		stateHolder.state = statuses[0];
		NearbyPageRequest nearbyPageRequest = null;
		try {
			// The value 8 is used both to build the profile and in the postUserExtras call.
			UserProfile userProfile = new UserProfile(8);
			userProfile.setRelationship(stateHolder.state);
			UnitResult unitResult = UserApi.postUserExtras(8, userProfile);
			nearbyPageRequest = new NearbyPageRequest(unitResult);
		} catch (AppException exception) {
			this.exception = exception;
		}
		return nearbyPageRequest;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return setRelationship((MaritalStatus[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		ContainerItem containerItem = (NearbyPageRequest) result;
		if (containerItem == null) {
			this.fail();
		} else {
			switch (containerItem.wrapped) {
			case SUCCESS:
				finish(RelationshipTaskOutcome.OK);
				break;
			}
		}
	}
}
