/*
 * Row click handler for one circle. It focuses that circle in CircleSummaryActivity, then
 * highlights the row view captured at construction rather than the view passed to onClick.
 */
package cn.zaltavo.activity.user.circle;

import android.view.View;

import cn.zaltavo.middle.circle.bean.Circle;

final class CircleSummaryViewClickListener implements View.OnClickListener {
	private final Circle circle;
	private final View view;
	final CircleSummaryActivity activity;

	CircleSummaryViewClickListener(CircleSummaryActivity activity,
			Circle bean, View view) {
		this.activity = activity;
		circle = bean;
		this.view = view;
	}

	@Override
	public final void onClick(View view) {
		activity.focusCircle(circle);
		activity.highlightCircleItem(this.view);
	}
}
