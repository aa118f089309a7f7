/*
 * Pairs a list status with an array of balloon summaries; both are public final and set once.
 */
package cn.zaltavo.middle.balloon.result;

import cn.zaltavo.middle.balloon.bean.BalloonSummaryBean;

public final class BalloonListResult {
    public final BalloonListStatus status;
    public final BalloonSummaryBean[] summaries;

    public BalloonListResult(BalloonListStatus status, BalloonSummaryBean[] summaries) {
        this.status = status;
        this.summaries = summaries;
    }
}
