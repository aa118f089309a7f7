/*
 * Captures a message with its sender's tag name and profile photo as an immutable list row; the
 * title is the message's user id and content its text. compareTo sorts entries newest first, with
 * id as the tie-breaker.
 */
package cn.zaltavo.middle.balloon.detail;

import cn.zaltavo.backend.model.Message;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;

import java.util.Date;

public final class BalloonEntry implements Comparable {
    private final String id;
    private final String title;
    private final String peerName;
    private final String peerId;
    private final String content;
    private final Date time;

    /**
     * Each argument is dereferenced, so passing null throws NullPointerException.
     */
    public BalloonEntry(Message message, Tag tag, UserProfile userProfile) {
        this.id = message.getId();
        this.title = message.getUserId();
        this.peerName = tag.getName();
        this.peerId = userProfile.getPhoto();
        this.content = message.getMessage();
        this.time = message.getTime();
    }

    public final String getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getPeerName() {
        return peerName;
    }

    // Newest first, ties broken by id
    @Override
    public final int compareTo(Object object) {
        BalloonEntry other = (BalloonEntry) object;
        // A later time gives compareTo 1, negated to -1, so the newer entry comes first; a null
        // time on either side throws.
        int reverseDate = -this.time.compareTo(other.time);
        return reverseDate == 0 ? this.id.compareTo(other.id) : reverseDate;
    }

    public final String getPeerId() {
        return peerId;
    }

    public final String getContent() {
        return content;
    }

    public final Date getTime() {
        return time;
    }
}
