/*
 * Puts a user access through SystemApi.putAccess in the background and finishes with a
 * UserTaskAction. accessUser builds a UserRequest on success or leaves null after saving an
 * AppException in exception; onPostExecute turns these into finish(OK) or fail().
 */
package cn.zaltavo.task.system;

import android.content.Context;

import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.AccessItem;
import cn.zaltavo.middle.model.ExtraResult;
import cn.zaltavo.middle.remote.SystemApi;
import cn.zaltavo.middle.system.message.UserMessage;
import cn.zaltavo.middle.system.result.UserRequest;
import cn.zaltavo.task.BaseTask;

public class AccessUserTask extends BaseTask {
	
	public AccessUserTask(Object caller, Context context) {
		super(caller, context);
	}

	/**
	 * At least one param is needed; params[0] becomes the title sent with the new UserMessage's
	 * access value.
	 */
	private UserRequest accessUser(String... params) {
		UserRequest request = null;
		AccessItem user = new UserMessage();
		user.title = params[0];
		try {
			SystemApi.putAccess(user.title, user.access);
			request = new UserRequest(ExtraResult.SUCCESS);
		} catch (AppException e) {
			exception = e;
		}
		return request;
	}

	@Override
	protected final void onRetry() {
		finish(UserTaskAction.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(UserTaskAction.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return accessUser((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		UserRequest request = (UserRequest) result;
		super.onPostExecute(request);
		if (request == null) {
			fail();
		} else {
			// Only SUCCESS is ever created by accessUser.
			switch (request.result) {
			case SUCCESS:
				finish(UserTaskAction.OK);
				break;
			}
		}
	}
	
}
