/*
 * Rebuilds GiftsOfUserReceivedItemBean objects from a Parcel and allocates arrays of that type for
 * its Parcelable CREATOR.
 */
package cn.zaltavo.middle.gift.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftsReceivedItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new GiftsOfUserReceivedItemBean(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GiftsOfUserReceivedItemBean[size];
    }
}
