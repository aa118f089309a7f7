/*
 * Pairs an items status with an array of full balloon beans, storing the array reference as given.
 */
package cn.zaltavo.middle.balloon.result;

import cn.zaltavo.middle.balloon.bean.BalloonFullBean;

public final class BalloonItemsResult {
    public final BalloonItemsStatus status;
    public final BalloonFullBean[] items;

    public BalloonItemsResult(BalloonItemsStatus status, BalloonFullBean[] items) {
        this.status = status;
        this.items = items;
    }
}
