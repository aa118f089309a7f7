/*
 * Restores a CircleType by indexing values() with the parcelled ordinal; an int outside 0 to 10
 * throws ArrayIndexOutOfBoundsException.
 */
package cn.zaltavo.common.datatype;

import android.os.Parcel;
import android.os.Parcelable;

final class CircleTypeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return CircleType.values()[parcel.readInt()];
    }

    @Override
    public final Object[] newArray(int size) {
        return new CircleType[size];
    }
}
