/*
 * Outcomes that GetRepliesTask reports: OK with items, EMPTY, RETRY or ABORT.
 */
package cn.zaltavo.task.reply;

public enum GetRepliesAction {
    OK,
    RETRY,
    ABORT,
    EMPTY
}
