/*
 * Sends a balloon access to SystemApi.putAccess in the background and ends with a
 * BalloonTaskAction. doInBackground passes its params to accessBalloon; onPostExecute finishes OK
 * when a BalloonRequest came back and calls fail() when it is null.
 */
package cn.zaltavo.task.system;

import android.content.Context;

import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.AccessItem;
import cn.zaltavo.middle.model.ExtraResult;
import cn.zaltavo.middle.remote.SystemApi;
import cn.zaltavo.middle.system.message.BalloonMessage;
import cn.zaltavo.middle.system.result.BalloonRequest;
import cn.zaltavo.task.BaseTask;

public class AccessBalloonTask extends BaseTask {

	public AccessBalloonTask(Object caller, Context context) {
		super(caller, context);
	}

	/**
	 * params[0] is required as the title; on AppException the request stays null and the exception
	 * is saved in the inherited exception field.
	 */
	private BalloonRequest accessBalloon(String... params) {
		BalloonRequest request = null;
		AccessItem balloon = new BalloonMessage();
		balloon.title = params[0];
		try {
			SystemApi.putAccess(balloon.title, balloon.access);
			request = new BalloonRequest(ExtraResult.SUCCESS);
		} catch (AppException e) {
			exception = e;
		}
		return request;
	}

	@Override
	protected final void onRetry() {
		finish(BalloonTaskAction.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(BalloonTaskAction.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast succeeds only if the varargs array is a String[] at runtime.
		return accessBalloon((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		BalloonRequest request = (BalloonRequest) result;
		super.onPostExecute(request);
		if (request == null) {
			fail();
		} else {
			switch (request.result) {
			case SUCCESS:
				finish(BalloonTaskAction.OK);
				break;
			}
		}
	}

}
