package cn.zaltavo.middle.reply.info;

/**
 * 通知引用
 */
public final class ReplyRef {

    /**
     * 通知Id
     */
    public String replyId;
    /**
     * 用户Id
     */
    public String userId;

}
