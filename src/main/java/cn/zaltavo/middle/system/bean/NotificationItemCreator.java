/*
 * Parcelable creator behind NotificationItemBean.CREATOR: it builds each item through the
 * Parcel-reading constructor and allocates typed arrays of the requested size.
 */
package cn.zaltavo.middle.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * NotificationItem实例创建器
 * 
 */
final class NotificationItemCreator implements Parcelable.Creator<NotificationItemBean> {

	@Override
	public NotificationItemBean createFromParcel(Parcel parcel) {
		return new NotificationItemBean(parcel);
	}

	@Override
	public NotificationItemBean[] newArray(int size) {
		return new NotificationItemBean[size];
	}

}
