package cn.zaltavo.overlay;

import cn.zaltavo.map.nearby.TaggedOverlayItem;
import cn.zaltavo.middle.nearby.bean.NearbyQuery;

/**
 * A map marker for one user, or a bundle once more tags are added.
 */
public final class UserItem extends TaggedOverlayItem {

    private final String userId;
    private UserItemKind kind;

    public UserItem(NearbyQuery query) {
        super(query.center, null, null);
        tags.add(query.keyword);
        kind = UserItemKind.SINGLE;
        // Taken from query.city; MarkerLoadTask uses it as the photo path.
        userId = query.city;
    }

    @Override
    public final void addTag(String tag) {
        super.addTag(tag);
        // A second tag always turns the item into a bundle.
        kind = UserItemKind.BUNDLE;
    }

    public final UserItemKind getKind() {
        return kind;
    }

    public final String getUserId() {
        return userId;
    }
}
