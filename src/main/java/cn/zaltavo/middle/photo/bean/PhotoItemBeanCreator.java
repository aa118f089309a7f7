/*
 * Parcelable factory for PhotoItemBean: rebuilds each bean through its Parcel constructor and
 * allocates bean arrays of the requested size.
 */
package cn.zaltavo.middle.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoItemBeanCreator implements Parcelable.Creator<PhotoItemBean> {
    /**
     * 从Parcel创建
     */
    @Override
    public PhotoItemBean createFromParcel(Parcel in) {
        return new PhotoItemBean(in);
    }

    /**
     * 创建新数组
     */
    @Override
    public PhotoItemBean[] newArray(int size) {
        return new PhotoItemBean[size];
    }
}
