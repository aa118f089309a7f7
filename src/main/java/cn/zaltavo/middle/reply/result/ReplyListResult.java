package cn.zaltavo.middle.reply.result;

import cn.zaltavo.middle.reply.bean.ReplyItemBean;

/**
 * 通知列表
 */
public final class ReplyListResult {

    /**
     * 结果状态
     */
    public final ReplyStatus status;
    /**
     * 结果数据
     */
    public final ReplyItemBean[] items;

    /**
     * 构造通知列表
     *
     * @param status 结果状态
     * @param items  结果数据
     */
    public ReplyListResult(ReplyStatus status, ReplyItemBean[] items) {
        // The array is kept by reference, so a caller's later changes show through.
        this.status = status;
        // The array may be null; nothing here checks it.
        this.items = items;
    }

}
