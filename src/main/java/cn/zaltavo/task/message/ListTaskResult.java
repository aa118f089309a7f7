/*
 * Outcome values OK, EMPTY, RETRY and ABORT that a task can report.
 */
package cn.zaltavo.task.message;

public enum ListTaskResult {
    OK,
    EMPTY,
    RETRY,
    ABORT,
}
