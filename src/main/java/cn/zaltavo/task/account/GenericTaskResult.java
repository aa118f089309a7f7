/*
 * The same four outcome constants as FailableTaskResult: OK, FAILED, RETRY, ABORT.
 */
package cn.zaltavo.task.account;

public enum GenericTaskResult {
    OK, FAILED, RETRY, ABORT
}
