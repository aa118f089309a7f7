/*
 * Access item fixed to kind PHOTO by its constructor; it adds no other state.
 */
package cn.zaltavo.middle.system.message;

import cn.zaltavo.common.datatype.ObjectKind;
import cn.zaltavo.middle.model.AccessItem;

/**
 * 照片通知
 */
public final class PhotoMessage extends AccessItem {

    /**
     * 构造照片通知
     */
    public PhotoMessage() {
        super(ObjectKind.PHOTO);
    }

}
