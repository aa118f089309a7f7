/*
 * Balloon result item that passes its ExtraResult unchanged to the ResultItem constructor, adding
 * no state.
 */
package cn.zaltavo.middle.system.result;

import cn.zaltavo.middle.model.ExtraResult;
import cn.zaltavo.middle.model.ResultItem;

/**
 * 气球请求
 */
public final class BalloonRequest extends ResultItem {

    /**
     * 构造气球请求
     *
     * @param request 请求内容
     */
    public BalloonRequest(ExtraResult request) {
        super(request);
    }

}
