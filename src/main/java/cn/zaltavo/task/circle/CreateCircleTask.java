/*
 * Runs a circle-creation request in the background and reports its outcome to the caller.
 * doInBackground hands the request to createCircle, which copies its fields into a remote put
 * request and turns the response code into a status wrapper, or into null on an AppException.
 * onPostExecute then calls fail for null, or finish with a CreateCircleResult.
 */
package cn.zaltavo.task.circle;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.circle.service.CircleService;
import cn.zaltavo.backend.circle.request.PutCircleRemoteRequest;
import cn.zaltavo.common.datatype.CircleType;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.circle.result.CircleAddStatus;
import cn.zaltavo.middle.circle.result.CircleResultWrapper;
import cn.zaltavo.middle.circle.request.CreateCircleRequest;
import cn.zaltavo.task.ProgressTask;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 创建朋友圈的Task。
 */
public class CreateCircleTask extends ProgressTask {

	public CreateCircleTask(Object caller, Context context) {
		super(caller, context, "\u521b\u5efa\u5708\u5b50", "\u8bf7\u7a0d\u5019");
	}

	/**
	 * 创建朋友圈
	 * @param params Params[0]：朋友圈
	 */
	private CircleResultWrapper createCircle(CreateCircleRequest... params) {
		// An empty params array throws here, before the try, so it is not turned into a null
		// result.
		CreateCircleRequest request = params[0];
		try {
			String name = request.getName();
			GeoPoint center = request.getLocation();
			int radius = request.getRadius();
			CircleType type = request.getType();

			PutCircleRemoteRequest putRequest = new PutCircleRemoteRequest();
			putRequest.setName(name);
			putRequest.setCenter(center);
			putRequest.setRadius(radius);
			putRequest.setType(type);
			RemoteResponse response = CircleService.putCircle(putRequest);

			// Masking keeps the low 16 bits, so a raw code of 65537 is read as 1.
			int code = response.code & 0xFFFF;
			if (code != 0 && code != 1) {  // 0：成功，1：已达上限，其余为错误
				throw new ServiceException(response.description);
			}
			return code == 1 ? new CircleResultWrapper(
					CircleAddStatus.MAXIMUM) :
					new CircleResultWrapper(CircleAddStatus.SUCCESS);
		} catch (AppException e){
			// Stores the error in the inherited exception field; the null return makes
			// onPostExecute call fail.
			exception = e;
			return null;
		}
	}

	@Override
	protected final void onRetry() {
		finish(CreateCircleResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(CreateCircleResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs the array's runtime type to be CreateCircleRequest[]; an Object[] holding
		// a request throws ClassCastException.
		return createCircle((CreateCircleRequest[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		CircleResultWrapper response = (CircleResultWrapper) result;

		// The base class sees the result before fail or finish runs.
		super.onPostExecute(response);

		if(response == null) {
			fail();
		} else {
			switch (response.result) {
				case SUCCESS:
					finish(CreateCircleResult.OK);
					break;
				// The cap-reached status also finishes with OK, so callers get the same value as
				// for SUCCESS.
				case MAXIMUM:
					finish(CreateCircleResult.OK);
					break;
			}
		}
	}
}
