/*
 * Immutable circle summary holding a name and a CircleType, built either from a backend Region and
 * CircleSettings pair or restored from a Parcel. Only those two values are kept, and they are
 * parceled in a fixed order shared with the Parcel constructor.
 */
package cn.zaltavo.middle.circle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zaltavo.backend.model.CircleSettings;
import cn.zaltavo.backend.model.Region;
import cn.zaltavo.common.datatype.CircleType;

public class CommonCircleItemBean implements Parcelable {
    public static final Parcelable.Creator<CommonCircleItemBean> CREATOR = new CommonCircleItemBeanCreator();
    private final String name;
    private final CircleType type;
    public CommonCircleItemBean(Parcel in) {
        name = in.readString();
        type = in.readParcelable(CircleType.class.getClassLoader());
    }

    /**
     * Copies only the region's name and the settings' type; neither argument may be null, since
     * both are dereferenced.
     */
    public CommonCircleItemBean(Region region, CircleSettings settings) {
        this.name = region.getName();
        this.type = settings.getType();
    }

    public final String getName() {
        return name;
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
        // 与Parcel构造方法的读取顺序一致
        dest.writeString(name);
        dest.writeParcelable(type, flags);
    }
}
