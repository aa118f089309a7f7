/*
 * Result code for ThirdPartyBindResultWrapper; SUCCESS is its only value.
 */
package cn.zaltavo.middle.account.result;

public enum ThirdPartyBindStatus {
    SUCCESS
}
