/*
 * Parcelable creator behind CommonCircleItemBean.CREATOR: unparcels one bean via its Parcel
 * constructor or allocates a typed array of the given size.
 */
package cn.zaltavo.middle.circle.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CommonCircleItemBeanCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new CommonCircleItemBean(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CommonCircleItemBean[size];
    }
}
