/*
 * Outcome values for follows; SUCCESS is the only constant.
 */
package cn.zaltavo.middle.result;

public enum FollowStatus {
    SUCCESS
}
