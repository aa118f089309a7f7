/*
 * Rebuilds BalloonDetailOtherBean instances from a Parcel and makes typed arrays of them for the
 * Parcelable machinery.
 */
package cn.zaltavo.middle.balloon.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class OtherBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new BalloonDetailOtherBean(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BalloonDetailOtherBean[size];
    }
}
