/*
 * Parcelable, sortable snapshot of an album photo built from a Photo and its optional
 * PhotoSettings. It carries id, URL, time, description and permit, travels between screens in a
 * Parcel, and sorts newest first.
 */
package cn.zaltavo.middle.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zaltavo.backend.model.Photo;
import cn.zaltavo.backend.model.PhotoSettings;
import cn.zaltavo.common.datatype.PhotoPermit;

import java.util.Date;

/**
 * A photo of a user's album. Newer photos sort first, then by id.
 */
public class PhotoItemBean implements Parcelable, Comparable {
    /**
     * Android finds this field by name when it rebuilds beans from a Parcel.
     */
    public static final Parcelable.Creator<PhotoItemBean> CREATOR = new PhotoItemBeanCreator();
    private final String photoId, photoUrl, description;
    private final PhotoPermit permit;
    /**
     * Has no getter; the time is used only for ordering and parcelling.
     */
    private final Date time;

    /**
     * settings may be null; the photo then has no description and no permit.
     */
    public PhotoItemBean(Photo photo, PhotoSettings settings) {
        photoId = photo.getId();
        photoUrl = photo.getPhoto();
        time = photo.getTime();
        description = settings == null ? null : settings.getDescription();
        permit = settings == null ? null : settings.getPermit();
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    public PhotoItemBean(Parcel parcel) {
        photoId = parcel.readString();
        photoUrl = parcel.readString();
        description = parcel.readString();
        // permit and time go through Serializable, so a null permit (no settings) comes back as
        // null after the round trip.
        permit = (PhotoPermit) parcel.readSerializable();
        time = (Date) parcel.readSerializable();
    }

    public final String getPhotoId() {
        return photoId;
    }

    public final String getPhotoUrl() {
        return photoUrl;
    }

    public final String getDescription() {
        return description;
    }

    public final PhotoPermit getPermit() {
        return permit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(photoId);
        parcel.writeString(photoUrl);
        parcel.writeString(description);
        parcel.writeSerializable(permit);
        parcel.writeSerializable(time);
    }

    @Override
    public int compareTo(Object another) {
        PhotoItemBean another1 = (PhotoItemBean) another;
        // Negating the Date comparison puts the later photo first, so a photo from today sorts
        // before one from yesterday. Both beans need a non-null time.
        int dc = -time.compareTo(another1.time);
        // Photos with equal times are ordered by id for a fixed order.
        return dc == 0 ? photoId.compareTo(another1.photoId) : dc;
    }
}
