/*
 * User result item that passes its ExtraResult unchanged to the ResultItem constructor, adding no
 * state.
 */
package cn.zaltavo.middle.system.result;

import cn.zaltavo.middle.model.ExtraResult;
import cn.zaltavo.middle.model.ResultItem;

/**
 * 用户请求
 */
public final class UserRequest extends ResultItem {

    /**
     * 构造用户请求
     *
     * @param request 请求内容
     */
    public UserRequest(ExtraResult request) {
        super(request);
    }

}
