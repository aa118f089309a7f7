package cn.zaltavo.middle.reply.result;

/**
 * 通知状态
 */
public enum ReplyStatus {

    /**
     * 成功
     */
    SUCCESS,
    /**
     * 为空
     */
    EMPTY

}
