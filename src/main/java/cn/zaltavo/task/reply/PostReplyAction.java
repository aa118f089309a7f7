/*
 * Outcomes that PostReplyTask reports through finish: OK, RETRY or ABORT.
 */
package cn.zaltavo.task.reply;

/**
 * 发表回帖委托方法
 */
public enum PostReplyAction {
    OK,
    RETRY,
    ABORT;
}
