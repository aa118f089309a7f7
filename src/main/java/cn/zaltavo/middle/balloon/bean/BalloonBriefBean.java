package cn.zaltavo.middle.balloon.bean;

import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.datatype.BalloonType;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Date;

/**
 * date is private and has no getter, so only this class can read it.
 */
public final class BalloonBriefBean {
    private final Date date;
    public final boolean isPrivate;
    public final String id, author;
    public final BalloonType type;
    public final String content;
    public final GeoPoint location;

    public BalloonBriefBean(Balloon balloon, Tag authorTag) {
        // author is taken from the tag label.
        this.id = balloon.getId();
        this.author = authorTag.getName();
        this.type = balloon.getType();
        this.content = balloon.getContent();
        this.location = balloon.getPlace();
        this.date = balloon.getTime();
        this.isPrivate = AppConfig.isUser(balloon.getUserId());
    }
}
