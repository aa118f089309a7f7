/*
 * Three balloon states with integer codes that can travel inside an Android Parcel;
 * BalloonStatusCreator rebuilds them.
 */
package cn.zaltavo.common.datatype;

import android.os.Parcel;
import android.os.Parcelable;

public enum BalloonStatus implements Parcelable {
    OPEN(0), CLOSE(1), DELETE(2);

    public static final Parcelable.Creator<BalloonStatus> CREATOR = new BalloonStatusCreator();

    public final int value;

    public static BalloonStatus fromValue(int value) {
        for (BalloonStatus balloonStatus : values()) {
            if (value == balloonStatus.value) {
                return balloonStatus;
            }
        }
        // Returns null for a code that no constant carries, such as 3.
        return null;
    }

    private BalloonStatus(int value) {
        this.value = value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes the ordinal, not value; here both match (OPEN 0, CLOSE 1, DELETE 2).
        parcel.writeInt(ordinal());
    }
}
