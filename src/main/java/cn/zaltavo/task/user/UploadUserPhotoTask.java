/*
 * Uploads a Bitmap as the user's photo through UserApi.postUserPhoto and reports an
 * UploadPhotoTaskOutcome, with ProgressTask given a title and a message. uploadPhoto posts the
 * first bitmap with a null string. If no AppException is thrown, it builds its own NearbyListReply
 * with SUCCESS; otherwise it saves the exception in the inherited field and returns null.
 * onPostExecute calls fail() for null and finish(OK) for SUCCESS.
 */
package cn.zaltavo.task.user;

import android.content.Context;
import android.graphics.Bitmap;

import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.nearby.request.NearbyListStatus;
import cn.zaltavo.middle.nearby.holder.BitmapHolder;
import cn.zaltavo.middle.nearby.request.NearbyListReply;
import cn.zaltavo.middle.remote.UserApi;
import cn.zaltavo.task.ProgressTask;

/**
 * 上传用户头像的任务。
 */
public class UploadUserPhotoTask extends ProgressTask {
	public UploadUserPhotoTask(Object target, Context context) {
		super(target, context, "设置头像", "请稍候");
	}

	@Override
	protected final void onRetry() {
		finish(UploadPhotoTaskOutcome.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(UploadPhotoTaskOutcome.ABORT);
	}

	private NearbyListReply uploadPhoto(Bitmap... bitmaps) {
		BitmapHolder bitmapHolder = new BitmapHolder();
		// Only the first bitmap is uploaded, and an empty array throws before the call is made.
		bitmapHolder.bitmap = bitmaps[0];
		NearbyListReply nearbyListReply = null;
		try {
			UserApi.postUserPhoto(null, bitmapHolder.bitmap);
			nearbyListReply = new NearbyListReply(NearbyListStatus.SUCCESS);
		} catch (AppException exception) {
			this.exception = exception;
		}
		return nearbyListReply;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return uploadPhoto((Bitmap[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		NearbyListReply nearbyListReply = (NearbyListReply) result;
		if (nearbyListReply == null) {
			this.fail();
		} else {
			switch (nearbyListReply.status) {
			case SUCCESS:
				finish(UploadPhotoTaskOutcome.OK);
				break;
			}
		}
	}
}
