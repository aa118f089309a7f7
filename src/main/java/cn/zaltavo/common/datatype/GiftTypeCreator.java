/*
 * Restores a GiftType by indexing values() with the parcelled ordinal; an int outside 0 to 2
 * throws ArrayIndexOutOfBoundsException.
 */
package cn.zaltavo.common.datatype;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftTypeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return GiftType.values()[parcel.readInt()];
    }

    @Override
    public final Object[] newArray(int size) {
        return new GiftType[size];
    }
}
