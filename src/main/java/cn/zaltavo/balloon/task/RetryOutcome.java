/*
 * Outcome set of OK, RETRY and ABORT only, with no EMPTY value.
 */
package cn.zaltavo.balloon.task;

public enum RetryOutcome {
    OK, RETRY, ABORT
}
