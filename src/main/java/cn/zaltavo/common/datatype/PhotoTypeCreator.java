/*
 * Parcelable creator that restores PhotoType constants by their position.
 */
package cn.zaltavo.common.datatype;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoTypeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // The int read is used as an index into values(), so out-of-range data throws
        // ArrayIndexOutOfBoundsException.
        return PhotoType.values()[source.readInt()];
    }

    @Override
    public final Object[] newArray(int size) {
        return new PhotoType[size];
    }
}
