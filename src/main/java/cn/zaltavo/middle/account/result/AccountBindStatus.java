/*
 * Result codes carried by AccountResultWrapper: SUCCESS, ACCOUNT_BINDED or OPENID_BINDED.
 */
package cn.zaltavo.middle.account.result;

public enum AccountBindStatus {
    SUCCESS, ACCOUNT_BINDED, OPENID_BINDED
}
