/*
 * Access item fixed to kind BADGE by its constructor; it adds no other state.
 */
package cn.zaltavo.middle.system.message;

import cn.zaltavo.common.datatype.ObjectKind;
import cn.zaltavo.middle.model.AccessItem;

/**
 * 徽章通知
 */
public final class BadgeMessage extends AccessItem {

    /**
     * 构造徽章通知
     */
    public BadgeMessage() {
        super(ObjectKind.BADGE);
    }

}
