package cn.zaltavo.middle.system.message;

/**
 * 说明
 */
public final class Remark {

    /**
     * 文本
     */
    public String text;

}
