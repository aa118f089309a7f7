/*
 * Parcelable creator behind PostBalloonRequest.CREATOR: rebuilds one request through its Parcel
 * constructor, or allocates a typed PostBalloonRequest array of the given size.
 */
package cn.zaltavo.middle.balloon.request;

import android.os.Parcel;
import android.os.Parcelable;

final class BalloonRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new PostBalloonRequest(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PostBalloonRequest[size];
    }
}
