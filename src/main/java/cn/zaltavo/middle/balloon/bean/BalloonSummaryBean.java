/*
 * Copies the id, type, time, content and author fields from a balloon, its author's tag and
 * profile into public final fields for display.
 */
package cn.zaltavo.middle.balloon.bean;

import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.datatype.BalloonType;

import java.util.Date;

/**
 * An immutable list row. author holds the tag label.
 */
public final class BalloonSummaryBean {
    public final String id, author, avatar;
    public final BalloonType type;
    public final Date date;
    public final String content;
    public final boolean hasReplies;
    public final boolean isPrivate;

    public BalloonSummaryBean(Balloon balloon, Tag authorTag, UserProfile authorProfile) {
        this.id = balloon.getId();
        this.author = authorTag.getName();
        this.avatar = authorProfile.getPhoto();
        // hasReplies comes from the photos array length: any entry makes it true, and a null array
        // throws.
        this.hasReplies = balloon.getPhotos().length > 0;
        this.type = balloon.getType();
        this.date = balloon.getTime();
        this.content = balloon.getContent();
        // isPrivate comes from AppConfig.isUser on the balloon's user id.
        this.isPrivate = AppConfig.isUser(balloon.getUserId());
    }
}
