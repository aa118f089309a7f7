/*
 * Rebuilds SendGiftRequest objects from a Parcel and allocates SendGiftRequest arrays for its
 * Parcelable CREATOR.
 */
package cn.zaltavo.middle.gift.request;

import android.os.Parcel;
import android.os.Parcelable;

final class SendGiftRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new SendGiftRequest(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SendGiftRequest[size];
    }
}
