package cn.zaltavo.middle.system.result;

/**
 * 获取状态
 */
public enum FetchStatus {

    /**
     * 成功
     */
    SUCCESS

}
