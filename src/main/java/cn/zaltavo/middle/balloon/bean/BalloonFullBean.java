/*
 * Flattens a balloon, its attributes, the author's tag and profile, and the viewer's location into
 * one immutable row of public fields, with distance, radius and flags computed once in the
 * constructor.
 */
package cn.zaltavo.middle.balloon.bean;

import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.BalloonAttributes;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.datatype.BalloonType;
import cn.zaltavo.middle.util.GeoUtil;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Date;

public final class BalloonFullBean {
    public final String id, author, avatar;
    public final BalloonType type;
    public final String content;
    public final int distance, radius, replyCount;
    public final Date date;
    public final boolean hasReplies;
    public final boolean isPrivate;

    public BalloonFullBean(GeoPoint location, Balloon balloon, BalloonAttributes balloonAttributes,
                           Tag authorTag, UserProfile authorProfile) {
        this.id = balloon.getId();
        this.author = authorTag.getName();
        this.avatar = authorProfile.getPhoto();
        this.type = balloon.getType();
        this.content = balloon.getContent();
        this.distance = GeoUtil.distanceMeters(location, balloon.getPlace());
        this.date = balloon.getTime();
        // hasReplies is true when the photos array has at least one entry; a null array would
        // throw here.
        this.hasReplies = balloon.getPhotos().length > 0;
        // radius drops the sign of the like value, so -50 becomes 50.
        this.radius = Math.abs(balloonAttributes.getLike());
        this.replyCount = balloonAttributes.getReplies();
        this.isPrivate = AppConfig.isUser(balloon.getUserId());
    }
}
