/*
 * Result code for CircleJoinWrapper; SUCCESS is its only value.
 */
package cn.zaltavo.middle.circle.result;

public enum CircleJoinStatus {
    SUCCESS
}
