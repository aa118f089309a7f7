/*
 * Wraps an activity item with a display name and photo passed in by the caller rather than looked
 * up here. kind is the activity's type and title its target id; compareTo orders summaries newest
 * first, then by id.
 */
package cn.zaltavo.middle.balloon.detail;

import cn.zaltavo.backend.model.ActivityItem;
import cn.zaltavo.common.datatype.ContentType;

import java.util.Date;

public final class BalloonSummary implements Comparable {
    private final String id;
    private final ContentType kind;
    private final String title;
    private final String peerName;
    private final String peerId;
    private final Date time;

    /**
     * peerName and peerId are stored exactly as given, so they may be null; activity must not be,
     * as it is dereferenced.
     */
    public BalloonSummary(ActivityItem activity, String peerName, String peerId) {
        this.id = activity.getId();
        this.kind = activity.getType();
        this.title = activity.getTargetId();
        this.peerName = peerName;
        this.peerId = peerId;
        this.time = activity.getTime();
    }

    public final String getId() {
        return id;
    }

    public final ContentType getKind() {
        return kind;
    }

    public final String getTitle() {
        return title;
    }

    // Newest first, ties broken by id
    @Override
    public final int compareTo(Object object) {
        BalloonSummary other = (BalloonSummary) object;
        int reverseDate = -this.time.compareTo(other.time);
        // Equal times compare ids, so two summaries at one instant keep a fixed order.
        return reverseDate == 0 ? this.id.compareTo(other.id) : reverseDate;
    }

    public final String getPeerName() {
        return peerName;
    }

    public final String getPeerId() {
        return peerId;
    }

    public final Date getTime() {
        return time;
    }
}
