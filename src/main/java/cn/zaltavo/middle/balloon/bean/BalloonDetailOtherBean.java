/*
 * Extends the self-owned balloon detail with data for viewing another user's balloon: a tag id and
 * name, a profile photo, circle items, an expired flag, a distance and an unlimited flag. It is
 * built either from the backend models plus the viewer's location, or from a Parcel. writeToParcel
 * writes the parent's fields first and then its own. The Parcel constructor reads them back in
 * that same order, so both sides must change together.
 */
package cn.zaltavo.middle.balloon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.BalloonAttributes;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.middle.util.GeoUtil;
import cn.zaltavo.middle.circle.bean.CommonCircleItemBean;
import cn.zaltavo.middle.reply.bean.ReplyItemBean;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class BalloonDetailOtherBean extends BalloonDetailSelfBean {
    /**
     * Hides the parent's CREATOR, so unparceling through this class yields BalloonDetailOtherBean
     * objects built by the Parcel constructor below.
     */
    public static final Parcelable.Creator<BalloonDetailOtherBean> CREATOR = new OtherBeanCreator();
    private final String title, content, address;
    private final CommonCircleItemBean[] circles;
    private final boolean expired;
    private final int distance;
    private final boolean unlimited;

    public BalloonDetailOtherBean(GeoPoint location, Tag tag, UserProfile profile, Balloon balloon,
                                  BalloonAttributes attr, CommonCircleItemBean[] circles,
                                  ReplyItemBean[] replies) {
        super(balloon, attr, replies);
        this.title = tag.getId();
        this.content = tag.getName();
        this.address = profile.getPhoto();
        this.circles = circles;
        // The sign of the like value marks expiry, while the parent keeps its magnitude as the
        // radius: a like of -300 gives expired true and radius 300.
        this.expired = attr.getLike() < 0;
        // Distance in meters from the given location to the balloon's place; it is computed once
        // here and stays fixed, because the field is final.
        this.distance = GeoUtil.distanceMeters(location, balloon.getPlace());
        // Only a report value of exactly -1 counts as unlimited.
        this.unlimited = attr.getReport() == -1;
    }

    public final String getTagTitle() {
        return this.title;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getAddress() {
        return this.address;
    }

    public final CommonCircleItemBean[] getCircles() {
        return this.circles;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public final boolean isExpired() {
        return this.expired;
    }

    public final int getDistance() {
        return this.distance;
    }

    public final boolean isUnlimited() {
        return this.unlimited;
    }

    public BalloonDetailOtherBean(Parcel source) {
        super(source);
        this.title = source.readString();
        this.content = source.readString();
        this.address = source.readString();
        this.circles = source.createTypedArray(CommonCircleItemBean.CREATOR);
        // Booleans travel as ints, and only 1 reads back as true.
        this.expired = source.readInt() == 1;
        this.distance = source.readInt();
        this.unlimited = source.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.address);
        dest.writeTypedArray(this.circles, flags);
        dest.writeInt(this.expired ? 1 : 0);
        dest.writeInt(this.distance);
        dest.writeInt(this.unlimited ? 1 : 0);
    }
}
