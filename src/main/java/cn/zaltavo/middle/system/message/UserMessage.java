/*
 * Access item fixed to kind USER by its constructor; it adds no other state.
 */
package cn.zaltavo.middle.system.message;

import cn.zaltavo.common.datatype.ObjectKind;
import cn.zaltavo.middle.model.AccessItem;

/**
 * 用户通知
 */
public final class UserMessage extends AccessItem {

    /**
     * 构造用户通知
     */
    public UserMessage() {
        super(ObjectKind.USER);
    }

}
