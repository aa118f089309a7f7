/*
 * Badge result item that passes its ExtraResult unchanged to the ResultItem constructor, adding no
 * state.
 */
package cn.zaltavo.middle.system.result;

import cn.zaltavo.middle.model.ExtraResult;
import cn.zaltavo.middle.model.ResultItem;

/**
 * 徽章请求
 */
public final class BadgeRequest extends ResultItem {

    /**
     * 构造徽章请求
     *
     * @param request 请求内容
     */
    public BadgeRequest(ExtraResult request) {
        super(request);
    }

}
