/*
 * Outcome values OK, RETRY and ABORT for reporting how a task ended.
 */
package cn.zaltavo.task.message;

public enum PlainTaskResult {
    OK,
    RETRY,
    ABORT,
}
