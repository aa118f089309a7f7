/*
 * Minimal outcome set of OK, RETRY and ABORT, without a failure value.
 */
package cn.zaltavo.task.account;

public enum SimpleTaskResult {
    OK, RETRY, ABORT
}
