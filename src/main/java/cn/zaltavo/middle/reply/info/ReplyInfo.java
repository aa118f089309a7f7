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
     * 被回复的回复Id
     */
    public String replyId;
    /**
     * 内容
     */
    public String content;

}
