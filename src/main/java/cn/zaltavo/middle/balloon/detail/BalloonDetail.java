/*
 * Flattens a balloon notification and its related tag, user profile, balloon and attributes into
 * one immutable row, reading each value once in the constructor. The getters only return those
 * captured values. compareTo orders rows newest first, so a sorted collection lists recent
 * notifications at the top.
 */
package cn.zaltavo.middle.balloon.detail;

import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.BalloonAttributes;
import cn.zaltavo.backend.model.BalloonNotification;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.datatype.BalloonStatus;
import cn.zaltavo.common.datatype.BalloonType;

import java.util.Date;

/**
 * Raw Comparable: compareTo casts its argument, so comparing with an object of any other type
 * throws ClassCastException.
 */
public final class BalloonDetail implements Comparable {
    private final String id;
    private final String balloonId;
    private final String account;
    private final String peerName;
    private final String peerId;
    private final BalloonType type;
    private final BalloonStatus status;
    private final String message;
    private final Date time;
    private final int count;
    private final boolean flagged;

    /**
     * All five arguments are dereferenced here, so a null one throws NullPointerException; the row
     * keeps no link to them beyond what is read now.
     */
    public BalloonDetail(BalloonNotification balloonNotification, Tag tag, UserProfile userProfile,
                         Balloon balloon, BalloonAttributes balloonAttributes) {
        this.id = balloonNotification.getId();
        // peerId holds the profile photo, as read here.
        this.balloonId = balloonNotification.getBalloonId();
        this.account = balloonNotification.getUserId();
        this.peerName = tag.getName();
        this.peerId = userProfile.getPhoto();
        this.type = balloon.getType();
        this.status = balloonAttributes.getStatus();
        this.message = balloon.getContent();
        this.time = balloonNotification.getTime();
        this.count = balloonNotification.getUnreadNumber();
        // Whether the balloon is mine, evaluated once at construction; the notification's user is
        // the one who replied.
        this.flagged = AppConfig.isUser(balloon.getUserId());
    }

    public final String getId() {
        return id;
    }

    public final String getBalloonId() {
        return balloonId;
    }

    public final String getPeerName() {
        return peerName;
    }

    // Newest first, ties broken by id
    @Override
    public final int compareTo(Object object) {
        BalloonDetail other = (BalloonDetail) object;
        // Date.compareTo yields -1, 0 or 1, so negating it is exact: if this.time is later, it
        // returns 1 and the result -1 puts this row first.
        int reverseDate = -this.time.compareTo(other.time);
        // Equal times fall back to ascending id order, e.g. ids "a" and "b" at the same instant
        // sort "a" first, so rows with equal times still get a fixed order.
        return reverseDate == 0 ? this.id.compareTo(other.id) : reverseDate;
    }

    public final String getPeerId() {
        return peerId;
    }

    public final BalloonType getType() {
        return type;
    }

    public final BalloonStatus getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final Date getTime() {
        return time;
    }

    public final int getCount() {
        return count;
    }

    public final boolean isFlagged() {
        return flagged;
    }
}
