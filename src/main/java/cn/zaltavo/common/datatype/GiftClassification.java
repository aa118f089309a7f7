/*
 * Four gift categories coded 1 to 4, parcelable through GiftClassificationCreator.
 */
package cn.zaltavo.common.datatype;

import android.os.Parcel;
import android.os.Parcelable;

public enum GiftClassification implements Parcelable {
    BIRTHDAY(1), FESTIVAL(2), FRIEND(3), FREE(4);

    public static final Parcelable.Creator<GiftClassification> CREATOR = new GiftClassificationCreator();

    public final int value;

    public static GiftClassification fromValue(int value) {
        for (GiftClassification classification : values()) {
            if (value == classification.value) {
                return classification;
            }
        }

        // Code 0 or any code above 4 gives null.
        return null;
    }

    private GiftClassification(int value) {
        this.value = value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Parcels the ordinal, which is one below value: FESTIVAL has value 2 but writes 1, and
        // the creator's values()[1] restores FESTIVAL.
        parcel.writeInt(ordinal());
    }
}
