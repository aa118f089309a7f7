/*
 * Result codes for EmailResultWrapper: SUCCESS or FAILURE.
 */
package cn.zaltavo.middle.account.result;

public enum EmailStatus {
    SUCCESS, FAILURE
}
