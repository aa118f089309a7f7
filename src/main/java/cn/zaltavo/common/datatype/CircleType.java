/*
 * Eleven circle categories, each pairing an integer code with a Chinese display label, and
 * parcelable by ordinal through CircleTypeCreator.
 */
package cn.zaltavo.common.datatype;

import android.os.Parcel;
import android.os.Parcelable;

public enum CircleType implements Parcelable {
    CIRCLE(0, "圈子"), WORK(1, "工作"), STUDY(2, "上学"), LIFE(3, "生活"), TOUR(4, "旅游"), CRAZY(5, "疯狂"), DESE(6, "得瑟"), BORING(7, "无聊"), MISS(8, "思念"), THINK(9, "怀念"), CONCERN(10, "关注");

    public static final Parcelable.Creator<CircleType> CREATOR = new CircleTypeCreator();

    public final int value;

    public final String label;

    public static CircleType fromValue(int value) {
        for (CircleType type : values()) {
            if (value == type.value) {
                return type;
            }
        }

        // Codes outside 0 to 10 return null.
        return null;
    }

    private CircleType(int value, String label) {
        this.value = value;
        this.label = label;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Only the ordinal is parcelled, so label and value come back from the constant itself;
        // here ordinal equals value.
        parcel.writeInt(ordinal());
    }
}
