/*
 * Holds the detail of a balloon as a Parcelable, filled either from a Balloon, its
 * BalloonAttributes and an array of reply items, or from a Parcel. writeToParcel and the Parcel
 * constructor handle the same values in the same order, with location split into two ints.
 * BalloonDetailOtherBean appends its own values after these, so adding a field here shifts
 * everything the subclass reads.
 */
package cn.zaltavo.middle.balloon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.BalloonAttributes;
import cn.zaltavo.common.datatype.BalloonStatus;
import cn.zaltavo.common.datatype.BalloonType;
import cn.zaltavo.middle.reply.bean.ReplyItemBean;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Date;

public class BalloonDetailSelfBean implements Parcelable {
    public static final Creator<BalloonDetailSelfBean> CREATOR = new SelfBeanCreator();
    private final String title;
    private final BalloonType type;
    private final BalloonStatus status;
    private final int radius, replyCount;
    private final Date date;
    private final GeoPoint location;
    private final ReplyItemBean[] replies;
    private final String[] tags;

    public BalloonDetailSelfBean(Balloon balloon, BalloonAttributes attr, ReplyItemBean[] replies) {
        this.title = balloon.getContent();
        this.type = balloon.getType();
        this.status = attr.getStatus();
        this.date = balloon.getTime();
        this.tags = balloon.getPhotos();
        // Radius is the absolute like value, so -300 and 300 both give 300.
        this.radius = Math.abs(attr.getLike());
        this.location = balloon.getPlace();
        this.replyCount = attr.getReplies();
        this.replies = replies;
    }

    public BalloonDetailSelfBean(Parcel source) {
        this.title = source.readString();
        // Type and status are written as Parcelables, so each is read back with its own class's
        // loader.
        this.type = source.readParcelable(BalloonType.class.getClassLoader());
        this.status = source.readParcelable(BalloonStatus.class.getClassLoader());
        this.date = (Date) source.readSerializable();
        this.tags = source.createStringArray();
        this.radius = source.readInt();
        // Java evaluates constructor arguments left to right, so the first readInt is the latitude
        // and the second the longitude, matching the write order in writeToParcel.
        this.location = new GeoPoint(source.readInt(), source.readInt());
        this.replyCount = source.readInt();
        this.replies = source.createTypedArray(ReplyItemBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getTitle() {
        return this.title;
    }

    public final BalloonType getType() {
        return this.type;
    }

    public final BalloonStatus getStatus() {
        return this.status;
    }

    public final Date getDate() {
        return this.date;
    }

    /**
     * Returns the stored array itself, so changes by the caller show up in this bean and in what
     * it later parcels.
     */
    public final String[] getTags() {
        return this.tags;
    }

    public final int getRadius() {
        return this.radius;
    }

    public final GeoPoint getLocation() {
        return this.location;
    }

    public final int getReplyCount() {
        return this.replyCount;
    }

    public final ReplyItemBean[] getReplies() {
        return this.replies;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.type, flags);
        dest.writeParcelable(this.status, flags);
        dest.writeSerializable(this.date);
        dest.writeStringArray(this.tags);
        dest.writeInt(this.radius);
        // Location must be non-null here, or this call throws a NullPointerException; the GeoPoint
        // is stored as its E6 latitude and longitude ints.
        dest.writeInt(this.location.getLatitudeE6());
        dest.writeInt(this.location.getLongitudeE6());
        dest.writeInt(this.replyCount);
        dest.writeTypedArray(this.replies, flags);
    }
}
