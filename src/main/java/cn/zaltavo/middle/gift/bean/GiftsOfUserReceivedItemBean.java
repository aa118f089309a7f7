/*
 * Extends the sent-gift row with a boolean flag taken from a read state and the sender id in
 * message. The sender id is kept only when AppConfig.isUser accepts the sender or bit 1 of the
 * visibility flags is clear; for example, visible = 3 from another sender leaves message null.
 * writeToParcel appends both fields after the superclass fields, and the Parcel constructor reads
 * them back in that same order.
 */
package cn.zaltavo.middle.gift.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zaltavo.backend.model.Gift;
import cn.zaltavo.backend.model.ReadState;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.config.AppConfig;

public class GiftsOfUserReceivedItemBean extends GiftsOfUserSendItemBean {
    public static final Parcelable.Creator<GiftsOfUserReceivedItemBean> CREATOR = new GiftsReceivedItemCreator();
    private final String message;
    private final boolean anonymous;

    public GiftsOfUserReceivedItemBean(Gift gift, cn.zaltavo.backend.gift.Gift gift2, ReadState readState, Tag parcelAttitude, Tag parcelCharacterAttitude,
                                       UserProfile parcelHeader) {
        super(gift, gift2, parcelAttitude, parcelCharacterAttitude, parcelHeader);
        // A null readState counts as true; otherwise the flag copies isRead().
        anonymous = readState != null ? readState.isRead() : true;
        // bit 1 of the visibility flags hides the sender
        message = AppConfig.isUser(gift.getSender()) || (gift.getVisible() & 1) != 1 ? gift.getSender() : null;
    }

    public GiftsOfUserReceivedItemBean(Parcel parcel) {
        super(parcel);
        // Runs after super(parcel) has consumed the base fields, so the int and then the string
        // match what writeToParcel appends.
        anonymous = parcel.readInt() == 1;
        message = parcel.readString();
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(anonymous ? 1 : 0);
        parcel.writeString(message);
    }
}
