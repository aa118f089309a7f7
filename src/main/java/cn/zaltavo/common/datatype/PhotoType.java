/*
 * Three photo sources, each with an integer code and a path prefix, parcelable by ordinal through
 * PhotoTypeCreator.
 */
package cn.zaltavo.common.datatype;

import android.os.Parcel;
import android.os.Parcelable;

public enum PhotoType implements Parcelable {
    USER(0, "user"), BALLOON(160, "balloon"), PHOTO(240, "photo");

    public static final Parcelable.Creator<PhotoType> CREATOR = new PhotoTypeCreator();

    public final int value;

    public final String pathPrefix;

    /**
     * Classifies by substring, checking request/ before album/: a url holding both, like
     * a/album/request/1.jpg, yields BALLOON; anything else is USER, and a null url throws
     * NullPointerException.
     */
    public static PhotoType fromPath(String picUrl) {
        if (picUrl.contains("request/")) {
            return BALLOON;
        } else if (picUrl.contains("album/")) {
            return PHOTO;
        } else {
            return USER;
        }
    }

    private PhotoType(int value, String pathPrefix) {
        this.value = value;
        this.pathPrefix = pathPrefix;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // BALLOON writes ordinal 1, not its value 160.
        parcel.writeInt(ordinal());
    }
}
