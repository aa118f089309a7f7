/*
 * Delete-button click handler bound to one circle: each click asks the owning
 * CircleSummaryActivity to confirm deleting that circle.
 */
package cn.zaltavo.activity.user.circle;

import android.view.View;

import cn.zaltavo.middle.circle.bean.Circle;

final class CircleSummaryClickListener implements View.OnClickListener {
	private final Circle circle;
	final CircleSummaryActivity activity;

	CircleSummaryClickListener(CircleSummaryActivity activity, Circle bean) {
		this.activity = activity;
		circle = bean;
	}

	@Override
	public final void onClick(View view) {
		activity.confirmDelete(circle);
	}
}
