/*
 * Three gift visibility kinds coded 0 to 2, parcelable by ordinal through GiftTypeCreator.
 */
package cn.zaltavo.common.datatype;

import android.os.Parcel;
import android.os.Parcelable;

public enum GiftType implements Parcelable {
    PUBLIC(0), PRIVATE(1), ANONYMOUS(2);

    public static final Parcelable.Creator<GiftType> CREATOR = new GiftTypeCreator();

    public final int value;

    public static GiftType fromValue(int value) {
        for (GiftType type : values()) {
            if (value == type.value) {
                return type;
            }
        }

        // Any code other than 0, 1 or 2 returns null.
        return null;
    }

    private GiftType(int value) {
        this.value = value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes the ordinal; here it matches value, so PRIVATE writes 1.
        parcel.writeInt(ordinal());
    }
}
