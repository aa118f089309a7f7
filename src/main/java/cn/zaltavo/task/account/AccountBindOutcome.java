/*
 * Outcome constants for binding, with BIND and IN_USE beside OK, RETRY and ABORT.
 */
package cn.zaltavo.task.account;

public enum AccountBindOutcome {
    OK, RETRY, ABORT, BIND, IN_USE
}
