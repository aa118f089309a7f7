/*
 * Carries a chosen subset of a balloon's counters and status, selected by an integer flag set.
 * parse reads bits first and then only the keys whose flag bits are set. toJson writes bits and id
 * back, plus like, report and status under the same bits, so the flags decide both what is read
 * and what is written. The int constructor builds an instance with no JSON source and only the
 * given flags; setStatus, markLiked and markReported can then fill it.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.FlaggedResponse;
import cn.zaltavo.common.datatype.BalloonStatus;
import cn.zaltavo.common.exception.IncorrectResultException;

import org.json.JSONException;
import org.json.JSONObject;

public final class BalloonAttributes extends FlaggedResponse {
    private int like;
    private int report;
    private int replies;
    private BalloonStatus status;

    public BalloonAttributes(int flags) throws IncorrectResultException {
        this(null);
        this.setFlags(flags);
    }

    public BalloonAttributes(JSONObject source) throws IncorrectResultException {
        super(source);
    }

    public final void setStatus(BalloonStatus status) {
        this.status = status;
    }

    @Override
    public final void parse(JSONObject source) throws IncorrectResultException {
        try {
            this.tag = source.getString("id");
            this.setFlags(source.getInt("bits"));
            // Each test masks the flags and compares the result with the whole mask, so every bit
            // of that mask must be set. With bits of 3, for example, like and report are read
            // while replies and status are skipped.
            if ((this.flags & 1) == 1) {
                this.like = source.getInt("like");
            }
            if ((this.flags & 2) == 2) {
                this.report = source.getInt("report");
            }
            // This mask has two bits, 0x4 and 0x40000000, and both must be present. Bits of 0x4
            // alone leave replies at 0.
            if ((this.flags & 0x40000004) == 0x40000004) {
                this.replies = source.getInt("replies");
            }
            if ((this.flags & 0x10) == 0x10) {
                this.status = BalloonStatus.fromValue(source.getInt("status"));
            }
        } catch (JSONException e) {
            throw new IncorrectResultException(this.getClass(), e);
        }
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("bits", this.flags);
            json.put("id", this.tag);
            if ((this.flags & 1) == 1) {
                json.put("like", this.like);
            }
            if ((this.flags & 2) == 2) {
                json.put("report", this.report);
            }
            if ((this.flags & 0x10) == 0x10) {
                json.put("status", this.status.value);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    public final int getLike() {
        return this.like;
    }

    public final void markLiked() {
        this.like = 1;
    }

    public final int getReport() {
        return this.report;
    }

    public final void markReported() {
        this.report = 1;
    }

    public final int getReplies() {
        return this.replies;
    }

    public final BalloonStatus getStatus() {
        return this.status;
    }
}
