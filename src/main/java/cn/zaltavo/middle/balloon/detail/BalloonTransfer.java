/*
 * Turns a directed message into an immutable item whose numeric direction is reduced to IN or OUT.
 * Unlike the other rows here, compareTo sorts oldest first, so a sorted array reads in time order;
 * BalloonGroup holds an array of these.
 */
package cn.zaltavo.middle.balloon.detail;

import cn.zaltavo.backend.model.DirectedMessage;
import cn.zaltavo.common.datatype.FlowDirection;

import java.util.Date;

public final class BalloonTransfer implements Comparable {
    private final String id;
    private final String name;
    private final FlowDirection direction;
    private final Date time;

    public BalloonTransfer(DirectedMessage directedMessage) {
        this.id = directedMessage.getId();
        // name takes the message text.
        this.name = directedMessage.getMessage();
        // A direction of 0 is incoming, anything else outgoing
        if (directedMessage.getDirection() == 0) {
            this.direction = FlowDirection.IN;
        } else {
            // Any nonzero value, e.g. 1 or -1, lands here.
            this.direction = FlowDirection.OUT;
        }
        this.time = directedMessage.getTime();
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final FlowDirection getDirection() {
        return direction;
    }

    // Oldest first, ties broken by id
    @Override
    public final int compareTo(Object object) {
        BalloonTransfer other = (BalloonTransfer) object;
        // Ascending: an earlier time gives -1 and comes first; equal times fall to the id
        // comparison.
        int comparison = this.time.compareTo(other.time);
        return comparison == 0 ? this.id.compareTo(other.id) : comparison;
    }

    public final Date getTime() {
        return time;
    }
}
