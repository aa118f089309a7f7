/*
 * Mutable Parcelable describing a gift send: recipient id, message, gift id, a GiftType and an
 * anonymous flag. Callers fill it through setters after the no-arg constructor. writeToParcel and
 * the Parcel constructor share one order (three strings, the GiftType parcelable, then an int for
 * the flag), and changing one without the other corrupts the values read back.
 */
package cn.zaltavo.middle.gift.request;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zaltavo.common.datatype.GiftType;

public class SendGiftRequest implements Parcelable {
    public static final Parcelable.Creator<SendGiftRequest> CREATOR = new SendGiftRequestCreator();
    private String recipientId, message, giftId;
    private GiftType giftType;
    private boolean anonymous;

    public SendGiftRequest() {
    }

    /**
     * Reads fields in write order; GiftType's own class loader lets Parcel instantiate that class.
     */
    public SendGiftRequest(Parcel parcel) {
        giftId = parcel.readString();
        recipientId = parcel.readString();
        message = parcel.readString();
        giftType = parcel.readParcelable(GiftType.class.getClassLoader());
        // Only 1 maps to true, and writeToParcel writes exactly 1 or 0.
        anonymous = parcel.readInt() == 1;
    }

    public final String getGiftId() {
        return giftId;
    }

    public final void setGiftType(GiftType giftType) {
        this.giftType = giftType;
    }

    public final void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public final void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public final String getRecipientId() {
        return recipientId;
    }

    public final void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final GiftType getGiftType() {
        return giftType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(giftId);
        parcel.writeString(recipientId);
        parcel.writeString(message);
        // writeParcelable records the class name before the contents, and writes a null marker
        // when giftType is unset, which readParcelable returns as null.
        parcel.writeParcelable(giftType, i);
        parcel.writeInt(anonymous ? 1 : 0);
    }

    public final boolean isAnonymous() {
        return anonymous;
    }
}
