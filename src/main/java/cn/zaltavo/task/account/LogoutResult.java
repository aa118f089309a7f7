/*
 * Outcomes LogoutTask passes to finish: OK on success, or RETRY or ABORT.
 */
package cn.zaltavo.task.account;

public enum LogoutResult {
    OK, RETRY, ABORT
}
