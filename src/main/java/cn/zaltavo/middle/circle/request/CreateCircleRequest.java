/*
 * Mutable circle-creation request filled through setters and sent between Android components as a
 * Parcelable. Only name and type travel through the Parcel, written and read in that order. Radius
 * and location exist only on the original instance.
 */
package cn.zaltavo.middle.circle.request;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zaltavo.common.datatype.CircleType;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class CreateCircleRequest implements Parcelable {
    private String name;
    private CircleType type;
    // radius和location不写入Parcel
    private int radius;
    private GeoPoint location;
    public static final Parcelable.Creator<CreateCircleRequest> CREATOR = new CreateCircleRequestCreator();

    public CreateCircleRequest() {
    }

    /**
     * Restores just name then type, matching writeToParcel; on the restored instance radius is 0
     * and location is null until set again.
     */
    public CreateCircleRequest(Parcel in) {
        name = in.readString();
        type = in.readParcelable(CircleType.class.getClassLoader());
    }

    public final String getName() {
        return name;
    }

    /**
     * No range check: any int, including zero or a negative value, is stored.
     */
    public final void setRadius(int radius) {
        this.radius = radius;
    }

    public final void setType(CircleType type) {
        this.type = type;
    }

    public final void setLocation(GeoPoint location) {
        this.location = location;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final GeoPoint getLocation() {
        return location;
    }

    public final int getRadius() {
        return radius;
    }

    public final CircleType getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(type, flags);
    }
}
