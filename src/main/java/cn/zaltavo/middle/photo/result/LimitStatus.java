package cn.zaltavo.middle.photo.result;

/**
 * 限制状态
 */
public enum LimitStatus {

    /**
     * 成功
     */
    SUCCESS,
    /**
     * 达到上限
     */
    MAXIMUM

}
