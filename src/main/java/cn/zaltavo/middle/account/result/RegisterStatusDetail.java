/*
 * Result codes for RegisterResultWrapper: SUCCESS, EXIST_EMAIL or EXIST_NAME.
 */
package cn.zaltavo.middle.account.result;

public enum RegisterStatusDetail {
    SUCCESS, EXIST_EMAIL, EXIST_NAME
}
