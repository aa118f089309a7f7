/*
 * Rebuilds GiftItemBean objects from a Parcel and allocates GiftItemBean arrays of the requested
 * size for Parcelable.
 */
package cn.zaltavo.middle.gift.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new GiftItemBean(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GiftItemBean[size];
    }
}
