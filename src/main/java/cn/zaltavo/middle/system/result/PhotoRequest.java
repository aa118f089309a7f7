/*
 * Photo result item that passes its ExtraResult unchanged to the ResultItem constructor, adding no
 * state.
 */
package cn.zaltavo.middle.system.result;

import cn.zaltavo.middle.model.ExtraResult;
import cn.zaltavo.middle.model.ResultItem;

/**
 * 照片请求
 */
public final class PhotoRequest extends ResultItem {

    /**
     * 构造照片请求
     *
     * @param request 请求内容
     */
    public PhotoRequest(ExtraResult request) {
        super(request);
    }

}
