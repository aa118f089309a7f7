/*
 * Snapshots a conversation, its tag's name and its profile photo into an immutable row carrying
 * the conversation type, last message, time and unread count. compareTo sorts notices newest first
 * and breaks ties by id, the same order the other row types in this package use.
 */
package cn.zaltavo.middle.balloon.detail;

import cn.zaltavo.backend.model.Conversation;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.datatype.TargetType;

import java.util.Date;

public final class BalloonNotice implements Comparable {
    private final String id;
    private final TargetType kind;
    private final String title;
    private final String peerName;
    private final String peerId;
    private final String content;
    private final Date time;
    private final int count;

    /**
     * All three arguments are read in the constructor, so none may be null.
     */
    public BalloonNotice(Conversation conversation, Tag tag, UserProfile userProfile) {
        this.id = conversation.getId();
        this.kind = conversation.getType();
        this.title = conversation.getUserId();
        this.peerName = tag.getName();
        this.peerId = userProfile.getPhoto();
        this.content = conversation.getMessage();
        this.time = conversation.getTime();
        // The unread count is copied as an int once; later changes in the conversation do not
        // update it.
        this.count = conversation.getUnreadNumber();
    }

    public final String getId() {
        return id;
    }

    public final TargetType getKind() {
        return kind;
    }

    public final String getPeerName() {
        return peerName;
    }

    // Newest first, ties broken by id
    @Override
    public final int compareTo(Object object) {
        BalloonNotice other = (BalloonNotice) object;
        // For a notice with a later time, Date.compareTo gives 1 and the negation -1, placing it
        // ahead.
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

    public final int getCount() {
        return count;
    }
}
