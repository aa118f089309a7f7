/*
 * Result codes carried by LoginResultWrapper: SUCCESS, BIND or IN_USE.
 */
package cn.zaltavo.middle.account.result;

public enum  BindStatus {
    SUCCESS, BIND, IN_USE
}
