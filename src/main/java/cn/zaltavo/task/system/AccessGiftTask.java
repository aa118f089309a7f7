/*
 * Posts a gift access via SystemApi.putAccess on the background path and reports the outcome as a
 * GiftTaskAction. The title comes from the first param; a GiftRequest means finish(OK), while
 * null, left by a caught AppException, means fail().
 */
package cn.zaltavo.task.system;

import android.content.Context;

import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.AccessItem;
import cn.zaltavo.middle.model.ExtraResult;
import cn.zaltavo.middle.remote.SystemApi;
import cn.zaltavo.middle.system.message.GiftMessage;
import cn.zaltavo.middle.system.result.GiftRequest;
import cn.zaltavo.task.BaseTask;

public class AccessGiftTask extends BaseTask {

	public AccessGiftTask(Object caller, Context context) {
		super(caller, context);
	}

	/**
	 * Reads params[0] without a length check, so at least one string is needed; the access value
	 * is whatever a new GiftMessage holds.
	 */
	private GiftRequest accessGift(String... params) {
		GiftRequest request = null;
		AccessItem gift = new GiftMessage();
		gift.title = params[0];
		try {
			SystemApi.putAccess(gift.title, gift.access);
			request = new GiftRequest(ExtraResult.SUCCESS);
		} catch (AppException e) {
			exception = e;
		}
		return request;
	}

	@Override
	protected final void onRetry() {
		finish(GiftTaskAction.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(GiftTaskAction.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return accessGift((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		GiftRequest request = (GiftRequest) result;
		super.onPostExecute(request);
		if (request == null) {
			fail();
		} else {
			switch (request.result) {
			case SUCCESS:
				finish(GiftTaskAction.OK);
				break;
			}
		}
	}

}
