/*
 * Pairs a status with the detail bean for another user's balloon; both fields are public final and
 * set once.
 */
package cn.zaltavo.middle.balloon.result;

import cn.zaltavo.middle.balloon.bean.BalloonDetailOtherBean;

public final class OtherDetailResult {
    public final OtherDetailStatus status;
    public final BalloonDetailOtherBean detail;

    public OtherDetailResult(OtherDetailStatus status, BalloonDetailOtherBean detail) {
        this.status = status;
        this.detail = detail;
    }
}
