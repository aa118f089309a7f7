/*
 * Separate from the account package enum of the same name; used by CircleListWrapper.
 */
package cn.zaltavo.middle.circle.result;

public enum CircleListStatus {
    SUCCESS, EMPTY
}
