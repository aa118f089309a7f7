/*
 * Result code for CircleQuitWrapper; SUCCESS is its only value.
 */
package cn.zaltavo.middle.circle.result;

public enum CircleQuitStatus {
    SUCCESS
}
