/*
 * Records a photo access with SystemApi.putAccess on the background path and ends with a
 * PhotoTaskAction. The first string param is the title; success yields a PhotoRequest and
 * finish(OK), a caught AppException yields null and fail().
 */
package cn.zaltavo.task.system;

import android.content.Context;

import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.AccessItem;
import cn.zaltavo.middle.model.ExtraResult;
import cn.zaltavo.middle.remote.SystemApi;
import cn.zaltavo.middle.system.message.PhotoMessage;
import cn.zaltavo.middle.system.result.PhotoRequest;
import cn.zaltavo.task.BaseTask;

public class AccessPhotoTask extends BaseTask {

	public AccessPhotoTask(Object caller, Context context) {
		super(caller, context);
	}

	/**
	 * Takes the title from params[0], so an empty array throws; only AppException is caught, other
	 * exceptions pass through.
	 */
	private PhotoRequest accessPhoto(String... params) {
		PhotoRequest request = null;
		AccessItem photo = new PhotoMessage();
		photo.title = params[0];
		try {
			SystemApi.putAccess(photo.title, photo.access);
			request = new PhotoRequest(ExtraResult.SUCCESS);
		} catch (AppException e) {
			exception = e;
		}
		return request;
	}

	@Override
	protected final void onRetry() {
		finish(PhotoTaskAction.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(PhotoTaskAction.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Requires the varargs array to be a String[] at runtime for this cast.
		return accessPhoto((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		PhotoRequest request = (PhotoRequest) result;
		super.onPostExecute(request);
		if (request == null) {
			fail();
		} else {
			switch (request.result) {
			case SUCCESS:
				finish(PhotoTaskAction.OK);
				break;
			}
		}
	}

}
