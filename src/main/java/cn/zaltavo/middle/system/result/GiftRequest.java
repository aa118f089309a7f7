/*
 * Gift result item that passes its ExtraResult unchanged to the ResultItem constructor, adding no
 * state.
 */
package cn.zaltavo.middle.system.result;

import cn.zaltavo.middle.model.ExtraResult;
import cn.zaltavo.middle.model.ResultItem;

/**
 * 礼物请求
 */
public final class GiftRequest extends ResultItem {

    /**
     * 构造礼物请求
     *
     * @param request 请求内容
     */
    public GiftRequest(ExtraResult request) {
        super(request);
    }

}
