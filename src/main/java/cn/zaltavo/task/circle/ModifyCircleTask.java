/*
 * Updates a circle's type in the background and reports OK, RETRY or ABORT to the caller, or calls
 * fail. modifyCircle puts the circle ID and type into a CircleSettings payload, posts it through
 * CircleService, and accepts only response code 0. Other codes and AppExceptions give null, which
 * onPostExecute turns into fail.
 */
package cn.zaltavo.task.circle;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.circle.service.CircleService;
import cn.zaltavo.backend.circle.request.PostCircleExtrasRemoteRequest;
import cn.zaltavo.backend.model.CircleSettings;
import cn.zaltavo.common.datatype.CircleType;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.circle.result.CircleQuitStatus;
import cn.zaltavo.middle.circle.result.CircleQuitWrapper;
import cn.zaltavo.middle.circle.request.CircleSearchRequest;
import cn.zaltavo.task.BaseTask;

/**
 * 修改朋友圈的Task。
 */
public class ModifyCircleTask extends BaseTask {

	public ModifyCircleTask(Object caller, Context context) {
		super(caller, context);
	}

	/**
	 * 修改朋友圈
	 * @param params Params[0] ：朋友圈ID， Params[1] ：类型
	 */
	private CircleQuitWrapper modifyCircle(Object... params) {
		CircleSearchRequest request = new CircleSearchRequest();
		// Expects params[0] as the circle ID String and params[1] as a CircleType; wrong types
		// throw ClassCastException before the try.
		request.keyword = (String) params[0];
		request.type = (CircleType) params[1];

		try {
			// The keyword field of CircleSearchRequest carries the circle ID here.
			String id = request.keyword;
			CircleType type = request.type;

			PostCircleExtrasRemoteRequest remoteRequest =
					new PostCircleExtrasRemoteRequest();
			// Only the ID and type are set on the payload.
			CircleSettings settings = new CircleSettings();
			settings.setId(id);
			settings.setType(type);
			remoteRequest.setPayload(settings);

			RemoteResponse response = CircleService.postCircleExtras(remoteRequest);
			// Masking to the low 16 bits means a raw code of 65536 counts as 0, success.
			int code = response.code & 0xFFFF;
			if (code != 0) {
				throw new ServiceException(response.description);
			}
			return new CircleQuitWrapper(CircleQuitStatus.SUCCESS);
		} catch (AppException e){
			exception = e;
			return null;
		}
	}

	@Override
	protected final void onRetry() {
		finish(ModifyCircleResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(ModifyCircleResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Passes params straight through, so unlike the other circle tasks no array cast is made
		// here.
		return modifyCircle(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		CircleQuitWrapper response = (CircleQuitWrapper) result;

		super.onPostExecute(response);

		if(response == null) {
			fail();
		} else {
			switch (response.result) {
				case SUCCESS:
					finish(ModifyCircleResult.OK);
					break;
			}
		}
	}
}
