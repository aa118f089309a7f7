/*
 * Outcomes LikeBalloonTask reports; ALREADY mirrors an ALREADY status from the status call.
 */
package cn.zaltavo.balloon.task;

public enum LikeOutcome {
    OK, RETRY, ABORT, ALREADY
}
