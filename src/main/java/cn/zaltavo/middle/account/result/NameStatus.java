/*
 * Result code for NameResultWrapper; SUCCESS is its only value.
 */
package cn.zaltavo.middle.account.result;

public enum NameStatus {
    SUCCESS
}
