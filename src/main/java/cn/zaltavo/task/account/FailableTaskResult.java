/*
 * Four outcome constants, adding FAILED to the OK, RETRY and ABORT trio.
 */
package cn.zaltavo.task.account;

public enum FailableTaskResult {
    OK, FAILED, RETRY, ABORT
}
