/*
 * Result codes, SUCCESS or FAILURE, carried by BindResultWrapper.
 */
package cn.zaltavo.middle.account.result;

public enum RegisterStatus {
    SUCCESS, FAILURE
}
