/*
 * Flattens a backend gift record, its catalog entry from the second Gift type and three lookups
 * into one Parcelable row. Fields are blanked according to bits of the gift's visibility flags
 * unless AppConfig.isUser matches a party. The constructor decides visibility once; the Parcel
 * constructor and writeToParcel then carry the result in a fixed field order that must stay
 * identical, since the received subclass appends to it. compareTo sorts rows newest first, with
 * gift id breaking ties.
 */
package cn.zaltavo.middle.gift.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zaltavo.backend.model.Gift;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.config.AppConfig;

import java.util.Date;

public class GiftsOfUserSendItemBean implements Parcelable, Comparable {
    public static final Parcelable.Creator<GiftsOfUserSendItemBean> CREATOR = new GiftsSentItemCreator();
    private final String giftId, senderName, receiverAvatar, senderAvatar, recipientCode, recipient, giftName;
    private final int count;
    private final Date sendTime;

    /**
     * Details come from gift2 and the gift's comment when the sender or receiver passes isUser, or
     * when bit 2 is clear; for example, visible = 2 between two other users hides them, while
     * visible = 1 shows them. senderName is set in every case.
     */
    public GiftsOfUserSendItemBean(Gift gift, cn.zaltavo.backend.gift.Gift gift2, Tag parcelAttitude, Tag parcelCharacterAttitude, UserProfile parcelHeader) {
        giftId = gift.getId();
        senderName = parcelAttitude.getName();
        // bit 2 of the visibility flags hides the gift details
        if (AppConfig.isUser(gift.getSender()) || AppConfig.isUser(gift.getReceiver()) || (gift.getVisible() & 2) != 2) {
            recipient = gift2.getPhoto();
            recipientCode = gift2.getName();
            count = gift2.getPrice();
            giftName = gift.getComment();
        } else {
            recipient = null;
            recipientCode = null;
            // Hidden details leave count at -1 and recipient, recipientCode and giftName null,
            // which is how callers can tell the hidden case apart.
            count = -1;
            giftName = null;
        }
        // bit 1 of the visibility flags hides the sender
        if (!AppConfig.isUser(gift.getSender()) && (gift.getVisible() & 1) == 1) {
            // Reached only when the sender fails isUser and bit 1 is set, for example visible = 1
            // or 3; both avatar fields are then null.
            senderAvatar = null;
            receiverAvatar = null;
        } else {
            senderAvatar = parcelCharacterAttitude.getName();
            receiverAvatar = parcelHeader.getPhoto();
        }
        // sendTime is set in every case, and compareTo depends on it.
        sendTime = gift.getTime();
    }

    /**
     * Reads each field in exactly the order writeToParcel writes it; reordering either side would
     * shift every later value.
     */
    public GiftsOfUserSendItemBean(Parcel parcel) {
        giftId = parcel.readString();
        senderName = parcel.readString();
        recipient = parcel.readString();
        recipientCode = parcel.readString();
        count = parcel.readInt();
        giftName = parcel.readString();
        senderAvatar = parcel.readString();
        receiverAvatar = parcel.readString();
        sendTime = (Date) parcel.readSerializable();
    }

    public final String getGiftId() {
        return giftId;
    }

    public final String getSenderName() {
        return senderName;
    }

    public final String getRecipient() {
        return recipient;
    }

    public final String getRecipientCode() {
        return recipientCode;
    }

    public final int getCount() {
        return count;
    }

    public final String getGiftName() {
        return giftName;
    }

    public final String getSenderAvatar() {
        return senderAvatar;
    }

    public final String getReceiverAvatar() {
        return receiverAvatar;
    }

    public final Date getSendTime() {
        return sendTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(giftId);
        parcel.writeString(senderName);
        parcel.writeString(recipient);
        parcel.writeString(recipientCode);
        parcel.writeInt(count);
        parcel.writeString(giftName);
        parcel.writeString(senderAvatar);
        parcel.writeString(receiverAvatar);
        parcel.writeSerializable(sendTime);
    }

    @Override
    public int compareTo(Object another) {
        GiftsOfUserSendItemBean another1 = (GiftsOfUserSendItemBean) another;
        // Negating Date.compareTo puts later times first: a 10:00 row against a 09:00 row gives a
        // negative result, so 10:00 sorts first. Both sendTime values must be non-null, and equal
        // times fall back to giftId in ascending string order.
        int dc = -sendTime.compareTo(another1.sendTime);
        return dc == 0 ? giftId.compareTo(another1.giftId) : dc;
    }
}
