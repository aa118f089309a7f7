/*
 * Fetches the circles a user belongs to in the background and reports them to the caller.
 * getCircles first asks the service for the user's circle IDs. It then loads region and settings
 * data for those IDs and builds a Circle for each ID found in both. The wrapper it returns, or
 * null on an AppException, is mapped by onPostExecute to finish with OK plus the circles, finish
 * with EMPTY, or fail.
 */
package cn.zaltavo.task.circle;

import android.content.Context;

import cn.zaltavo.backend.circle.service.CircleService;
import cn.zaltavo.backend.circle.response.CircleIdsResult;
import cn.zaltavo.backend.circle.request.GetCircleIdsRemoteRequest;
import cn.zaltavo.backend.model.CircleSettings;
import cn.zaltavo.backend.model.Region;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.circle.result.CircleListStatus;
import cn.zaltavo.middle.circle.result.CircleListWrapper;
import cn.zaltavo.middle.circle.bean.Circle;
import cn.zaltavo.middle.circle.request.CircleQuitRequest;
import cn.zaltavo.middle.remote.CircleApi;
import cn.zaltavo.task.BaseTask;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 获取朋友圈的Task。
 */
public class GetCirclesTask extends BaseTask {

	public GetCirclesTask(Object caller, Context context) {
		super(caller, context);
	}

	/**
	 * 获取朋友圈
	 * @param params Params[0]：用户ID
	 */
	private CircleListWrapper getCircles(String... params) {
		CircleQuitRequest request = new CircleQuitRequest();
		// The user ID travels in the id field of a CircleQuitRequest.
		request.id = params[0];

		try {
			String userId = request.id;

			GetCircleIdsRemoteRequest remoteRequest = new GetCircleIdsRemoteRequest();
			remoteRequest.setUserId(userId);

			CircleIdsResult response = CircleService.getCircleIds(remoteRequest);

			String[] circleIds;
			// Code 1 becomes an empty array; any code other than 0 or 1 raises ServiceException,
			// which ends as a null result.
			int code = response.code & 0xFFFF;
			switch (code) {
				case 0:
					circleIds = response.circleIds;
					break;
				case 1:	// empty
					circleIds = new String[0];
					break;
				default:
					throw new ServiceException(response.description);
			}

			// Returning here makes onPostExecute finish with EMPTY and pass no circle array.
			if (circleIds.length == 0) {
				return new CircleListWrapper(CircleListStatus.EMPTY,
						new Circle[0]);
			}

			Circle[] circles;
			if(circleIds == null || circleIds.length == 0){
				circles = new Circle[0];
			} else {
				// Region data and settings come from two separate lookups keyed by circle ID.
				Map<String, Region> regions = CircleService.getCircles(circleIds);
				Map<String, CircleSettings> extras = CircleApi.getCircleExtras(
						1073741827,
						circleIds);

				/* 组装朋友圈数组 */
				Set<Circle> circleSet = new LinkedHashSet<Circle>(circleIds.length);
				// Only IDs present in both maps yield a Circle: for IDs a, b, c with regions for a
				// and c and settings for a and b, only a is kept. The LinkedHashSet keeps the
				// order of circleIds.
				for (String curCircleId : circleIds) {
					Region region = regions.get(curCircleId);
					CircleSettings extra = extras.get(curCircleId);
					if (region != null && extra != null) {
						circleSet.add(new Circle(region, extra));
					}
				}
				circles = circleSet.toArray(new Circle[circleSet.size()]);
			}
			// If no ID matched both maps, the result is SUCCESS with an empty array, which
			// finishes as OK rather than EMPTY.
			return new CircleListWrapper(CircleListStatus.SUCCESS, circles);
		} catch (AppException curException){
			exception = curException;
			return null;
		}
	}

	@Override
	protected final void onRetry() {
		finish(GetCirclesResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(GetCirclesResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return getCircles((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		CircleListWrapper response = (CircleListWrapper) result;

		super.onPostExecute(response);

		if(response == null) {
			fail();
		} else {
			switch (response.result) {
				case SUCCESS:
					finish(GetCirclesResult.OK, response.circles);
					break;
				case EMPTY:
					finish(GetCirclesResult.EMPTY);
					break;
			}
		}
	}
}
