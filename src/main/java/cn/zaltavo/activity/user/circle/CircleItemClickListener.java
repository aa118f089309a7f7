/*
 * Handles a tap on one circle row. The owning CircleSummaryActivity first moves the map to this
 * row's circle, then highlights this row view among its rows.
 */
package cn.zaltavo.activity.user.circle;

import android.view.View;

import cn.zaltavo.middle.circle.bean.Circle;

final class CircleItemClickListener implements View.OnClickListener {

    final CircleSummaryActivity activity;
    private final View circleItemView;
    private final Circle circle;
    
    CircleItemClickListener(CircleSummaryActivity activity, Circle circle, View circleItemView) {
        this.activity = activity;
        this.circle = circle;
        this.circleItemView = circleItemView;
    }

    @Override
    public final void onClick(View v) {
        activity.focusCircle(circle);
        activity.highlightCircleItem(circleItemView);
    }

}
