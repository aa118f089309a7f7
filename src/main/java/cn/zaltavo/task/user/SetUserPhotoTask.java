/*
 * Sends a photo string to UserApi.postUserPhoto with no bitmap and reports a PhotoTaskOutcome.
 * Once the call returns without an AppException, setPhoto builds its own NearbyTokenReply with
 * SUCCESS. If an exception is thrown, it stores it in the inherited field and returns null.
 * onPostExecute turns null into fail() and SUCCESS into finish(OK), and onRetry and onAbort finish
 * with RETRY and ABORT.
 */
package cn.zaltavo.task.user;

import android.content.Context;

import cn.zaltavo.middle.nearby.request.NearbyTokenReply;
import cn.zaltavo.middle.nearby.request.NearbyTokenStatus;
import cn.zaltavo.middle.nearby.holder.StringHolder;
import cn.zaltavo.middle.remote.UserApi;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.task.BaseTask;

/**
 * 设置用户头像的任务。
 */
public class SetUserPhotoTask extends BaseTask {
	public SetUserPhotoTask(Object target, Context context) {
		super(target, context);
	}

	@Override
	protected final void onRetry() {
		finish(PhotoTaskOutcome.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(PhotoTaskOutcome.ABORT);
	}

	private NearbyTokenReply setPhoto(String... photos) {
		StringHolder stringHolder = new StringHolder();
		stringHolder.text = photos[0];
		NearbyTokenReply nearbyTokenReply = null;
		try {
			// UploadUserPhotoTask makes the same call with the roles swapped: a null string, then
			// a bitmap.
			UserApi.postUserPhoto(stringHolder.text, null);
			nearbyTokenReply = new NearbyTokenReply(
					NearbyTokenStatus.SUCCESS);
		} catch (AppException exception) {
			this.exception = exception;
		}
		return nearbyTokenReply;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return setPhoto((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		NearbyTokenReply nearbyTokenReply = (NearbyTokenReply) result;
		if (nearbyTokenReply == null) {
			this.fail();
		} else {
			switch (nearbyTokenReply.status) {
			case SUCCESS:
				finish(PhotoTaskOutcome.OK);
				break;
			}
		}
	}
}
