package cn.zaltavo.middle.reply.info;

/**
 * 通知信息
 */
public final class ReplyInfo {

    /**
     * Id
     */
    public String id;
    /**
     * 文本
     */
    public String text;
    /**
     * 用户
     */
    public String author;

}
