/*
 * Mutable balloon request built through setters and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: type,
 * content, latitude, longitude. The bitmaps live only in memory and are absent after a parcel
 * round trip.
 */
package cn.zaltavo.middle.balloon.request;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import cn.zaltavo.common.datatype.BalloonType;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PostBalloonRequest implements Parcelable {
    // 不写入Parcel
    private Bitmap[] bitmaps;
    private String content;
    private BalloonType balloonType;
    private GeoPoint location;
    public static final Parcelable.Creator<PostBalloonRequest> CREATOR = new BalloonRequestCreator();

    public PostBalloonRequest() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; Java evaluates the two readInt
     * arguments left to right, so latitude is read before longitude, and bitmaps stays null.
     */
    public PostBalloonRequest(Parcel in) {
        balloonType = in.readParcelable(BalloonType.class.getClassLoader());
        content = in.readString();
        location = new GeoPoint(in.readInt(), in.readInt());
    }

    public final BalloonType getBalloonType() {
        return balloonType;
    }

    public final void setBalloonType(BalloonType balloonType) {
        this.balloonType = balloonType;
    }

    public final void setLocation(GeoPoint location) {
        this.location = location;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    public final String getContent() {
        return content;
    }

    public final GeoPoint getLocation() {
        return location;
    }

    public final Bitmap[] getBitmaps() {
        return bitmaps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(balloonType, flags);
        dest.writeString(content);
        // A null location is written as 0 and 0, so it comes back from the Parcel as a GeoPoint at
        // 0,0 rather than null.
        dest.writeInt(location == null ? 0 : location.getLatitudeE6());
        dest.writeInt(location == null ? 0 : location.getLongitudeE6());
    }
}
