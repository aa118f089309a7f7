/*
 * Immutable pairing of a GiftListStatus with a GiftItemBean array; the array reference is stored
 * as given, not copied.
 */
package cn.zaltavo.middle.gift.result;

import cn.zaltavo.middle.gift.bean.GiftItemBean;

public final class GiftListResult {
    public final GiftListStatus status;
    public final GiftItemBean[] gifts;

    public GiftListResult(GiftListStatus status, GiftItemBean[] gifts) {
        this.status = status;
        this.gifts = gifts;
    }
}
