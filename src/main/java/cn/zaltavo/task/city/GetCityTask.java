/*
 * Looks up location data for a place text and reports the outcome as a CityTaskStatus. queryCity
 * sends the first String argument to CityService and wraps the answer in a LocationResult. An
 * AppException is stored in the inherited exception field and leaves the result null.
 * onPostExecute then maps null to fail(), SUCCESS to OK with the LocationPoint, and EMPTY to
 * EMPTY.
 */
package cn.zaltavo.task.city;

import android.content.Context;

import cn.zaltavo.backend.city.CityService;
import cn.zaltavo.backend.gift.Location;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.location.draft.LocationDraft;
import cn.zaltavo.middle.location.point.LocationPoint;
import cn.zaltavo.middle.location.result.LocationResult;
import cn.zaltavo.middle.location.result.LocationStatus;
import cn.zaltavo.task.BaseTask;

public class GetCityTask extends BaseTask {

	public GetCityTask(Object handler, Context context) {
		super(handler, context);
	}

	@Override
	protected final void onRetry() {
		finish(CityTaskStatus.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(CityTaskStatus.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return queryCity((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		LocationResult locationResult = (LocationResult) result;
		super.onPostExecute(locationResult);
		if (locationResult == null) {
			fail();
		} else {
			switch (locationResult.status) {
			case SUCCESS:
				finish(CityTaskStatus.OK, locationResult.point);
				break;
			case EMPTY:
				finish(CityTaskStatus.EMPTY);
				break;
			}
		}
	}

	private LocationResult queryCity(String... params) {
		LocationResult locationResult = null;
		LocationDraft draft = new LocationDraft();
		draft.text = params[0];
		try {
			Location location = CityService.getCityData(draft.text);
			// A null Location from the service is a normal empty answer, not an error, so it
			// becomes EMPTY with no point.
			if (location == null) {
				locationResult = new LocationResult(LocationStatus.EMPTY, null);
			} else {
				LocationPoint point = new LocationPoint(location);
				locationResult = new LocationResult(LocationStatus.SUCCESS, point);
			}
		} catch (AppException e) {
			super.exception = e;
		}
		return locationResult;
	}

}
