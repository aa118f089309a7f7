/*
 * Registers a push token: the first string param is held in a Remark, copied into a
 * RegisterPushRemoteRequest and sent with SystemApi.registerPush. A response code whose low 16
 * bits are nonzero becomes a ServiceException carrying the description. onPostExecute finishes OK
 * on success, and the hooks map to RETRY and ABORT.
 */
package cn.zaltavo.task.system;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.system.api.SystemApi;
import cn.zaltavo.backend.system.request.RegisterPushRemoteRequest;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.system.message.Remark;
import cn.zaltavo.middle.system.result.DeleteResult;
import cn.zaltavo.middle.system.result.DeleteStatus;
import cn.zaltavo.task.BaseTask;

/**
 * Sends a push token to the server; an AppException leaves a null result, which onPostExecute
 * turns into fail().
 */
public class RegisterPushTask extends BaseTask {

	public RegisterPushTask(Object caller, Context context) {
		super(caller, context);
	}

	/**
	 * params[0] must exist; an empty array throws before the try block, so that error is not
	 * turned into a null result.
	 */
	private DeleteResult registerPush(String... params) {
		DeleteResult deleteResult = null;
		Remark r = new Remark();
		r.text = params[0];
		try {
			String pushID = r.text;
			RegisterPushRemoteRequest remoteRequest = new RegisterPushRemoteRequest();
			remoteRequest.setToken(pushID);
			RemoteResponse response = SystemApi.registerPush(remoteRequest);
			if ((response.code & 0xFFFF) != 0) {
				throw new ServiceException(response.description);
			}
			deleteResult = new DeleteResult(DeleteStatus.SUCCESS);
		} catch (AppException e) {
			exception = e;
		}
		return deleteResult;
	}

	@Override
	protected final void onRetry() {
		finish(RegisterPushTaskAction.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(RegisterPushTaskAction.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs a String[] at runtime, not an Object[] of strings.
		return registerPush((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		DeleteResult countResult = (DeleteResult) result;
		super.onPostExecute(countResult);
		if (countResult == null) {
			fail();
		} else {
			switch (countResult.status) {
			case SUCCESS:
				finish(RegisterPushTaskAction.OK);
				break;
			}
		}
	}
}
