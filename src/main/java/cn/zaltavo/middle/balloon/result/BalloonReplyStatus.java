/*
 * Outcomes for loading brief reply balloons: SUCCESS or EMPTY.
 */
package cn.zaltavo.middle.balloon.result;

public enum BalloonReplyStatus {
    SUCCESS, EMPTY
}
