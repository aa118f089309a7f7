/*
 * Outcomes GetMessageNumberTask reports: OK with counts, RETRY, or ABORT.
 */
package cn.zaltavo.task.message;

public enum NumberTaskResult {
    OK,
    RETRY,
    ABORT,
}
