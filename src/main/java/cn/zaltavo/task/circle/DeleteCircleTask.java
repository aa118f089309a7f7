/*
 * Deletes a circle by ID in the background and reports OK, RETRY or ABORT to the caller, or calls
 * fail. deleteCircle wraps the ID in a remote delete request and accepts only response code 0. Any
 * other code, or an AppException, yields null, which onPostExecute turns into fail.
 */
package cn.zaltavo.task.circle;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.circle.service.CircleService;
import cn.zaltavo.backend.circle.request.DeleteCircleRemoteRequest;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.circle.result.CircleJoinWrapper;
import cn.zaltavo.middle.circle.result.CircleJoinStatus;
import cn.zaltavo.middle.circle.request.CircleIdRequest;
import cn.zaltavo.task.BaseTask;

/**
 * 删除朋友圈的Task。
 */
public class DeleteCircleTask extends BaseTask {

	public DeleteCircleTask(Object caller, Context context) {
		super(caller, context);
	}

	/**
	 * 删除朋友圈
	 * @param params Params[0] ：朋友圈ID
	 */
	private CircleJoinWrapper deleteCircle(String... params) {
		CircleIdRequest request = new CircleIdRequest();
		// params[0] is read outside the try, so a missing ID throws rather than producing a null
		// result.
		request.id = params[0];

		try {
			String id = request.id;

			DeleteCircleRemoteRequest remoteRequest = new DeleteCircleRemoteRequest();
			remoteRequest.setId(id);

			RemoteResponse response = CircleService.deleteCircle(remoteRequest);
			// Only the low 16 bits count: a raw code of 65536 masks to 0 and is treated as
			// success.
			int code = response.code & 0xFFFF;
			if (code != 0) {
				throw new ServiceException(response.description);
			}
			return new CircleJoinWrapper(CircleJoinStatus.SUCCESS);
		} catch (AppException e){
			exception = e;
			return null;
		}
	}

	@Override
	protected final void onRetry() {
		finish(DeleteCircleResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(DeleteCircleResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The varargs array must really be a String[]; an Object[] of strings fails the cast.
		return deleteCircle((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		CircleJoinWrapper response = (CircleJoinWrapper) result;

		// The base class sees the result before fail or finish runs.
		super.onPostExecute(response);

		if(response == null) {
			fail();
		} else {
			switch (response.result) {
				case SUCCESS:
					finish(DeleteCircleResult.OK);
					break;
			}
		}
	}
}
