/*
 * Groups an array of transfers under one header built from a tag, two profiles and an optional
 * balloon, exposed through public final fields.
 */
package cn.zaltavo.middle.balloon.detail;

import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;

public final class BalloonGroup {
    public final String id;
    public final String title;
    public final String peerName;
    public final String content;
    public final BalloonTransfer[] items;

    public BalloonGroup(Tag tag, UserProfile userProfile, UserProfile peerProfile, Balloon balloon,
                        BalloonTransfer[] items) {
        this.id = tag.getName();
        this.title = userProfile.getPhoto();
        this.peerName = peerProfile.getPhoto();
        // A null balloon is allowed and leaves content null; the tag and both profiles must be
        // non-null.
        this.content = balloon != null ? balloon.getContent() : null;
        // The array is kept by reference, not copied, so later changes to it show through items.
        this.items = items;
    }
}
