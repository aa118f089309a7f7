/*
 * Outcomes that ReportReplyTask reports; FAILED covers both the ALREADY and DELETED results.
 */
package cn.zaltavo.task.reply;

/**
 * 举报评论委托方法
 */
public enum ReportReplyAction {
    OK,
    FAILED,
    RETRY,
    ABORT;
}
