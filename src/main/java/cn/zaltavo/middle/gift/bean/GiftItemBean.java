/*
 * Parcelable, sortable snapshot of a shop gift taken from a Gift. It is passed between screens
 * inside a Parcel and sorts by price.
 */
package cn.zaltavo.middle.gift.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zaltavo.backend.gift.Gift;
import cn.zaltavo.common.datatype.GiftClassification;

/**
 * A gift of the shop. Cheaper gifts sort first, then by id.
 */
public class GiftItemBean implements Parcelable, Comparable {
    /**
     * Android finds this field by name when it rebuilds beans from a Parcel.
     */
    public static final Parcelable.Creator<GiftItemBean> CREATOR = new GiftItemCreator();
    private final String id, name, photoName, defaultComment;
    private final int price;
    private final GiftClassification classification;

    public GiftItemBean(Gift gift) {
        id = gift.getId();
        name = gift.getName();
        photoName = gift.getPhoto();
        price = gift.getPrice();
        classification = gift.getClassification();
        defaultComment = gift.getComment();
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    public GiftItemBean(Parcel parcel) {
        id = parcel.readString();
        name = parcel.readString();
        photoName = parcel.readString();
        price = parcel.readInt();
        // The classification travels as its int value and is mapped back with
        // GiftClassification.fromValue.
        classification = GiftClassification.fromValue(parcel.readInt());
        defaultComment = parcel.readString();
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    /**
     * The drawable name of the gift's picture.
     */
    public final String getPhotoName() {
        return photoName;
    }

    public final int getPrice() {
        return price;
    }

    public final GiftClassification getClassification() {
        return classification;
    }

    public final String getDefaultComment() {
        return defaultComment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(photoName);
        parcel.writeInt(price);
        // classification must be non-null here, because its value field is read.
        parcel.writeInt(classification.value);
        parcel.writeString(defaultComment);
    }

    @Override
    public int compareTo(Object another) {
        // Comparing with an object that is not a GiftItemBean throws ClassCastException.
        GiftItemBean another1 = (GiftItemBean) another;
        // Price difference: a gift at 30 against one at 50 gives -20, so the 30 gift sorts first.
        int dp = price - another1.price;
        // Gifts of equal price are ordered by id, so they still get a fixed order.
        return dp == 0 ? id.compareTo(another1.id) : dp;
    }
}
