/*
 * Wraps the single status of a balloon check in an immutable holder.
 */
package cn.zaltavo.middle.balloon.result;

public final class BalloonCheckResult {
    public final BalloonCheckStatus status;

    public BalloonCheckResult(BalloonCheckStatus status) {
        this.status = status;
    }
}
