/*
 * Stores a badge access through SystemApi.putAccess off the UI thread, then reports through finish
 * with a BadgeTaskAction. The first string param becomes the message title; a built BadgeRequest
 * leads to finish(OK) and a null one to fail().
 */
package cn.zaltavo.task.system;

import android.content.Context;

import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.AccessItem;
import cn.zaltavo.middle.model.ExtraResult;
import cn.zaltavo.middle.remote.SystemApi;
import cn.zaltavo.middle.system.message.BadgeMessage;
import cn.zaltavo.middle.system.result.BadgeRequest;
import cn.zaltavo.task.BaseTask;

public class AccessBadgeTask extends BaseTask {

	public AccessBadgeTask(Object caller, Context context) {
		super(caller, context);
	}

	/**
	 * An empty params array throws here; an AppException from putAccess is kept in exception and
	 * null is returned.
	 */
	private BadgeRequest accessBadge(String... params) {
		BadgeRequest request = null;
		AccessItem badge = new BadgeMessage();
		badge.title = params[0];
		try {
			SystemApi.putAccess(badge.title, badge.access);
			request = new BadgeRequest(ExtraResult.SUCCESS);
		} catch (AppException e) {
			exception = e;
		}
		return request;
	}

	@Override
	protected final void onRetry() {
		finish(BadgeTaskAction.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(BadgeTaskAction.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return accessBadge((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		BadgeRequest request = (BadgeRequest) result;
		super.onPostExecute(request);
		if (request == null) {
			fail();
		} else {
			// Only SUCCESS is ever built by accessBadge, so every non-null result finishes OK.
			switch (request.result) {
			case SUCCESS:
				finish(BadgeTaskAction.OK);
				break;
			}
		}
	}

}
