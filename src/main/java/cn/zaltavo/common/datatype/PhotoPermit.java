/*
 * Three photo visibility levels coded 0 to 2, parcelable by ordinal through PhotoPermitCreator.
 */
package cn.zaltavo.common.datatype;

import android.os.Parcel;
import android.os.Parcelable;

public enum PhotoPermit implements Parcelable {
    SELF(0), FRIEND(1), ALL(2);

    public static final Parcelable.Creator<PhotoPermit> CREATOR = new PhotoPermitCreator();

    public final int value;

    public static PhotoPermit fromValue(int value) {
        for (final PhotoPermit permit : values()) {
            if (value == permit.value) {
                return permit;
            }
        }

        // Unknown codes such as 3 return null.
        return null;
    }

    private PhotoPermit(int value) {
        this.value = value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes the ordinal, which matches value here, so FRIEND writes 1.
        parcel.writeInt(ordinal());
    }
}
