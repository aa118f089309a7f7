/*
 * Pairs a status with the detail bean for one's own balloon, set once in the constructor.
 */
package cn.zaltavo.middle.balloon.result;

import cn.zaltavo.middle.balloon.bean.BalloonDetailSelfBean;

public final class SelfDetailResult {
    public final SelfDetailStatus status;
    public final BalloonDetailSelfBean detail;

    public SelfDetailResult(SelfDetailStatus status, BalloonDetailSelfBean detail) {
        this.status = status;
        this.detail = detail;
    }
}
