/*
 * Result codes for CircleListResultWrapper: SUCCESS or EMPTY.
 */
package cn.zaltavo.middle.account.result;

public enum CircleListStatus {
    SUCCESS, EMPTY
}
