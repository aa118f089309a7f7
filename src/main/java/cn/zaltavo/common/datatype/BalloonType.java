/*
 * Three balloon kinds with integer codes, parcelable through BalloonTypeCreator, which reads back
 * the ordinal written here.
 */
package cn.zaltavo.common.datatype;

import android.os.Parcel;
import android.os.Parcelable;

public enum BalloonType implements Parcelable {
    WANT(0), HAVE(1), SPEAK(2);

    public static final Parcelable.Creator<BalloonType> CREATOR = new BalloonTypeCreator();

    public final int value;

    public static BalloonType fromValue(int value) {
        for (final BalloonType type : values()) {
            if (value == type.value) {
                return type;
            }
        }

        // Unknown codes yield null, so callers must check the result before using it.
        return null;
    }

    private BalloonType(int value) {
        this.value = value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Parcels the ordinal; for WANT, HAVE and SPEAK it equals value.
        parcel.writeInt(ordinal());
    }
}
