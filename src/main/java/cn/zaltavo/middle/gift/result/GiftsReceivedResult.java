/*
 * Immutable pairing of a GiftsReceivedStatus with an array of received-gift rows; the array
 * reference is kept as given.
 */
package cn.zaltavo.middle.gift.result;

import cn.zaltavo.middle.gift.bean.GiftsOfUserReceivedItemBean;

public final class GiftsReceivedResult {
    public final GiftsReceivedStatus status;
    public final GiftsOfUserReceivedItemBean[] gifts;

    public GiftsReceivedResult(GiftsReceivedStatus status, GiftsOfUserReceivedItemBean[] gifts) {
        this.status = status;
        this.gifts = gifts;
    }
}
