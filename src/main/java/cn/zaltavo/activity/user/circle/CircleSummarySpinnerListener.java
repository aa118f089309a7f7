/*
 * Type-spinner listener bound to one circle. It treats the selected position as a type value and
 * passes it to CircleSummaryActivity only when it differs from the circle's current type, so
 * picking the type the circle already has changes nothing.
 */
package cn.zaltavo.activity.user.circle;

import android.view.View;
import android.widget.AdapterView;

import cn.zaltavo.middle.circle.bean.Circle;

final class CircleSummarySpinnerListener implements AdapterView.OnItemSelectedListener {
	private final Circle circle;
	final CircleSummaryActivity activity;

	CircleSummarySpinnerListener(CircleSummaryActivity activity, Circle bean) {
		this.activity = activity;
		circle = bean;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapter, View view,
			int position, long id) {
		if (position != circle.type.value)
			activity.changeCircleType(circle, position);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
		// Do Nothing
	}
}
