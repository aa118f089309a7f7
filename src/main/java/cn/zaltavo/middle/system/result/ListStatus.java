package cn.zaltavo.middle.system.result;

/**
 * 列表状态
 */
public enum ListStatus {

    /**
     * 成功
     */
    SUCCESS

}
