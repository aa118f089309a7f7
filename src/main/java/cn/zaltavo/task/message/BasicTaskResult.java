/*
 * Outcome values OK, RETRY and ABORT that a task can report.
 */
package cn.zaltavo.task.message;

public enum BasicTaskResult {
    OK,
    RETRY,
    ABORT,
}
