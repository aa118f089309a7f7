/*
 * Parcelable creator behind CreateCircleRequest.CREATOR: unparcels one request via its Parcel
 * constructor or allocates a typed array of the given size.
 */
package cn.zaltavo.middle.circle.request;

import android.os.Parcel;
import android.os.Parcelable;

final class CreateCircleRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new CreateCircleRequest(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CreateCircleRequest[size];
    }

}
