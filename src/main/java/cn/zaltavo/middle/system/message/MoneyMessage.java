/*
 * Access item fixed to kind MONEY by its constructor; it adds no other state.
 */
package cn.zaltavo.middle.system.message;

import cn.zaltavo.common.datatype.ObjectKind;
import cn.zaltavo.middle.model.AccessItem;

/**
 * 现金通知
 */
public final class MoneyMessage extends AccessItem {

    /**
     * 构造现金通知
     */
    public MoneyMessage() {
        super(ObjectKind.MONEY);
    }

}
