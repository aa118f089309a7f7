/*
 * Parcelable factory behind ReplyItemBean.CREATOR: rebuilds items through the Parcel constructor
 * and allocates arrays of the requested size.
 */
package cn.zaltavo.middle.reply.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ReplyItemBeanCreator implements Parcelable.Creator<ReplyItemBean> {
    /**
     * 从Parcel创建
     */
    @Override
    public ReplyItemBean createFromParcel(Parcel in) {
        return new ReplyItemBean(in);
    }

    /**
     * 创建新数组
     */
    @Override
    public ReplyItemBean[] newArray(int size) {
        return new ReplyItemBean[size];
    }
}
