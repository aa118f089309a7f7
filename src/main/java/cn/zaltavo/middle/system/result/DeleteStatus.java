package cn.zaltavo.middle.system.result;

/**
 * 删除状态
 */
public enum DeleteStatus {

    /**
     * 成功
     */
    SUCCESS

}
