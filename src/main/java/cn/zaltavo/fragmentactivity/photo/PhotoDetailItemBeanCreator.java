/*
 * newArray supplies arrays typed as PhotoDetailItemBean[], so a parcelled array of items can be
 * rebuilt with each element going through createFromParcel.
 */
package cn.zaltavo.fragmentactivity.photo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs PhotoDetailActivity.PhotoDetailItemBean.CREATOR; each item is rebuilt through its Parcel
 * constructor.
 */
final class PhotoDetailItemBeanCreator implements Parcelable.Creator<PhotoDetailActivity.PhotoDetailItemBean> {

	@Override
	public final PhotoDetailActivity.PhotoDetailItemBean createFromParcel(Parcel in) {
		return new PhotoDetailActivity.PhotoDetailItemBean(in);
	}

	@Override
	public final PhotoDetailActivity.PhotoDetailItemBean[] newArray(int size) {
		return new PhotoDetailActivity.PhotoDetailItemBean[size];
	}

}
