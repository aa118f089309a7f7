/*
 * Pairs a reply status with an array of brief balloon beans, storing the array reference as given.
 */
package cn.zaltavo.middle.balloon.result;

import cn.zaltavo.middle.balloon.bean.BalloonBriefBean;

public final class BalloonReplyResult {
    public final BalloonReplyStatus status;
    public final BalloonBriefBean[] briefs;

    public BalloonReplyResult(BalloonReplyStatus status, BalloonBriefBean[] briefs) {
        this.status = status;
        this.briefs = briefs;
    }
}
