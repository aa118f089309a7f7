/*
 * Reply request that passes its DeleteResult unchanged to the OperationItem constructor and adds
 * no fields.
 */
package cn.zaltavo.middle.reply.result;

import cn.zaltavo.middle.model.DeleteResult;
import cn.zaltavo.middle.model.OperationItem;

/**
 * 通知请求
 */
public final class ReplyRequest extends OperationItem {

    /**
     * 构造通知请求
     *
     * @param request 请求内容
     */
    public ReplyRequest(DeleteResult request) {
        super(request);
    }

}
