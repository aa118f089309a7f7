/*
 * Outcomes for a balloon list load; SUCCESS is the only value.
 */
package cn.zaltavo.middle.balloon.result;

public enum BalloonListStatus {
    SUCCESS
}
