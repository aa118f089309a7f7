/*
 * Access item fixed to kind BALLOON by its constructor; it adds no other state.
 */
package cn.zaltavo.middle.system.message;

import cn.zaltavo.common.datatype.ObjectKind;
import cn.zaltavo.middle.model.AccessItem;

/**
 * 气球通知
 */
public final class BalloonMessage extends AccessItem {

    /**
     * 构造气球通知
     */
    public BalloonMessage() {
        super(ObjectKind.BALLOON);
    }

}
