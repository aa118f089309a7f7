/*
 * Restores a GiftClassification by indexing values() with the parcelled ordinal, not with value;
 * reading 3 gives FREE, whose value is 4.
 */
package cn.zaltavo.common.datatype;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftClassificationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return GiftClassification.values()[parcel.readInt()];
    }

    @Override
    public final Object[] newArray(int size) {
        return new GiftClassification[size];
    }
}
