package cn.zaltavo.fragmentactivity.photo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zaltavo.common.datatype.PhotoType;
import cn.zaltavo.middle.photo.bean.PhotoItemBean;

/**
 * Parcelable item carried in the "PHOTOS" extra; type is PHOTO for items built from a
 * PhotoItemBean and BALLOON for a resource URI.
 */
public class PhotoDetailActivity$PhotoDetailItemBean implements Parcelable {

	private final PhotoType type;
	private final String photoUrl;
	private final String description;

	public static final Parcelable.Creator<PhotoDetailActivity$PhotoDetailItemBean>
	CREATOR = new PhotoDetailItemBeanCreator();

	public PhotoDetailActivity$PhotoDetailItemBean(PhotoItemBean photoItem) {
		photoUrl = photoItem.getPhotoUrl();
		type = PhotoType.PHOTO;
		description = photoItem.getDescription();
	}

	/**
	 * Balloon items never have a description.
	 */
	public PhotoDetailActivity$PhotoDetailItemBean(String resUri) {
		photoUrl = resUri;
		type = PhotoType.BALLOON;
		description = null;
	}

	/**
	 * Fields are read in the order writeToParcel writes them: URL, type, description.
	 */
	public PhotoDetailActivity$PhotoDetailItemBean(Parcel in) {
		photoUrl = in.readString();
		type = (PhotoType) in.readParcelable(PhotoType.class.getClassLoader());
		description = in.readString();
	}

	public final String getPhotoUrl() {
		return photoUrl;
	}

	public final PhotoType getType() {
		return type;
	}

	public final String getDescription() {
		return description;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order in step with the Parcel constructor.
		dest.writeString(photoUrl);
		dest.writeParcelable(type, flags);
		dest.writeString(description);
	}
}
