/*
 * Access item fixed to kind GIFT by its constructor; it adds no other state.
 */
package cn.zaltavo.middle.system.message;

import cn.zaltavo.common.datatype.ObjectKind;
import cn.zaltavo.middle.model.AccessItem;

/**
 * 礼物通知
 */
public final class GiftMessage extends AccessItem {

    /**
     * 构造礼物通知
     */
    public GiftMessage() {
        super(ObjectKind.GIFT);
    }

}
