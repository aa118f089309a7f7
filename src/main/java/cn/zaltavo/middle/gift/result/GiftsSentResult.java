/*
 * Immutable pairing of a GiftsSentStatus with an array of sent-gift rows; the array reference is
 * kept as given.
 */
package cn.zaltavo.middle.gift.result;

import cn.zaltavo.middle.gift.bean.GiftsOfUserSendItemBean;

public final class GiftsSentResult {
    public final GiftsSentStatus status;
    public final GiftsOfUserSendItemBean[] gifts;

    public GiftsSentResult(GiftsSentStatus status, GiftsOfUserSendItemBean[] gifts) {
        this.status = status;
        this.gifts = gifts;
    }
}
