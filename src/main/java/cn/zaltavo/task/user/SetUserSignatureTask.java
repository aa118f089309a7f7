/*
 * Saves the user's signature text through UserApi.postUserExtras and reports a
 * SignatureTaskOutcome. setSignature places signatures[0] in a UrlHolder and sets it on a
 * UserProfile built with 256. It posts the profile with the same 256 and wraps the UnitResult in a
 * NearbySortRequest. On an AppException, the exception is stored in the inherited field and null
 * comes back. onPostExecute maps null to fail() and SUCCESS to finish(OK), and onRetry and onAbort
 * finish with RETRY and ABORT.
 */
package cn.zaltavo.task.user;

import android.content.Context;

import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.ContainerItem;
import cn.zaltavo.middle.model.UnitResult;
import cn.zaltavo.middle.nearby.holder.UrlHolder;
import cn.zaltavo.middle.nearby.request.NearbySortRequest;
import cn.zaltavo.middle.remote.UserApi;
import cn.zaltavo.task.BaseTask;

/**
 * 设置用户个性签名的任务。
 */
public class SetUserSignatureTask extends BaseTask {
	public SetUserSignatureTask(Object target, Context context) {
		super(target, context);
	}

	@Override
	protected final void onRetry() {
		finish(SignatureTaskOutcome.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(SignatureTaskOutcome.ABORT);
	}

	private NearbySortRequest setSignature(String... signatures) {
		UrlHolder urlHolder = new UrlHolder();
		// An empty argument array throws ArrayIndexOutOfBoundsException here, before any request
		// is sent.
		urlHolder.url = signatures[0];
		NearbySortRequest nearbySortRequest = null;
		try {
			UserProfile userProfile = new UserProfile(256);
			userProfile.setSignature(urlHolder.url);
			UnitResult unitResult = UserApi.postUserExtras(256, userProfile);
			nearbySortRequest = new NearbySortRequest(unitResult);
		} catch (AppException exception) {
			this.exception = exception;
		}
		return nearbySortRequest;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return setSignature((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		ContainerItem containerItem = (NearbySortRequest) result;
		if (containerItem == null) {
			this.fail();
		} else {
			switch (containerItem.wrapped) {
			case SUCCESS:
				finish(SignatureTaskOutcome.OK);
				break;
			}
		}
	}
}
