package cn.zaltavo.middle.system.result;

/**
 * 计数状态
 */
public enum CountStatus {

    /**
     * 成功
     */
    SUCCESS

}
