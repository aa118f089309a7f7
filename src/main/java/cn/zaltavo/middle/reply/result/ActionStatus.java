package cn.zaltavo.middle.reply.result;

/**
 * 操作状态
 */
public enum ActionStatus {

    /**
     * 成功
     */
    SUCCESS

}
