/*
 * Takes a balloon, its attributes and the viewer's location, fixes derived values such as distance
 * and absolute radius in the constructor, and exposes them through getters. Instances sort by
 * date, newest first, and then by id, so arrays of them can be ordered with the standard sort
 * methods.
 */
package cn.zaltavo.middle.balloon.bean;

import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.BalloonAttributes;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.datatype.BalloonStatus;
import cn.zaltavo.common.datatype.BalloonType;
import cn.zaltavo.middle.util.GeoUtil;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Date;

/**
 * Comparable is used raw, so compareTo takes any Object; passing something other than a
 * BalloonSortableBean throws ClassCastException.
 */
public final class BalloonSortableBean implements Comparable {
    private final Date date;
    private final boolean hasReplies;
    private final boolean isPrivate;
    private final BalloonType type;
    private final BalloonStatus status;
    private final int distance, radius, replyCount;
    private final String id;
    private final String content;

    public BalloonSortableBean(GeoPoint location, Balloon balloon, BalloonAttributes balloonAttributes) {
        this.id = balloon.getId();
        this.type = balloon.getType();
        this.status = balloonAttributes.getStatus();
        this.content = balloon.getContent();
        this.distance = GeoUtil.distanceMeters(location, balloon.getPlace());
        this.date = balloon.getTime();
        // hasReplies is set when the photos array is non-empty.
        this.hasReplies = balloon.getPhotos().length > 0;
        this.radius = Math.abs(balloonAttributes.getLike());
        this.replyCount = balloonAttributes.getReplies();
        // isPrivate is whatever AppConfig.isUser reports for the balloon's user id.
        this.isPrivate = AppConfig.isUser(balloon.getUserId());
    }

    public final String getId() {
        return this.id;
    }

    public final BalloonType getType() {
        return this.type;
    }

    public final BalloonStatus getStatus() {
        return this.status;
    }

    public final String getContent() {
        return this.content;
    }

    public final int getDistance() {
        return this.distance;
    }

    public final Date getDate() {
        return this.date;
    }

    public final boolean hasReplies() {
        return this.hasReplies;
    }

    public final int getRadius() {
        return this.radius;
    }

    public final int getReplyCount() {
        return this.replyCount;
    }

    public final boolean isPrivate() {
        return this.isPrivate;
    }

    // Newest first; equal dates are ordered by id.
    @Override
    public final int compareTo(Object obj) {
        BalloonSortableBean other = (BalloonSortableBean) obj;
        // Negating the date comparison reverses it: if this date is later, Date.compareTo is
        // positive, the negation is negative, and this bean comes first.
        int order = -this.date.compareTo(other.date);
        // Equal dates with equal ids compare as 0. For example, at the same time "a1" sorts
        // before "b2".
        return order == 0 ? this.id.compareTo(other.id) : order;
    }
}
