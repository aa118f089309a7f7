/*
 * Result codes for PasswordResultWrapper: SUCCESS or NOT_MATCH.
 */
package cn.zaltavo.middle.account.result;

public enum PasswordStatus {
    SUCCESS, NOT_MATCH
}
