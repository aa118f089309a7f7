/*
 * Result codes for CircleResultWrapper: SUCCESS or MAXIMUM.
 */
package cn.zaltavo.middle.circle.result;

public enum CircleAddStatus {
    SUCCESS, MAXIMUM
}
