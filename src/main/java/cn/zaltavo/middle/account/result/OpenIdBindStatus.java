/*
 * Result codes for OpenIdResultWrapper: SUCCESS or BIND.
 */
package cn.zaltavo.middle.account.result;

public enum OpenIdBindStatus {
    SUCCESS, BIND
}
