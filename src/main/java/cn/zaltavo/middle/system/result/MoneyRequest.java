/*
 * Money result item that passes its ExtraResult unchanged to the ResultItem constructor, adding no
 * state.
 */
package cn.zaltavo.middle.system.result;

import cn.zaltavo.middle.model.ExtraResult;
import cn.zaltavo.middle.model.ResultItem;

/**
 * 现金请求
 */
public final class MoneyRequest extends ResultItem {

    /**
     * 构造现金请求
     *
     * @param request 请求内容
     */
    public MoneyRequest(ExtraResult request) {
        super(request);
    }

}
