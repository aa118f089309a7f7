/*
 * Map item for one nearby user or a merged group; the first added tag switches it from SINGLE to
 * BUNDLE.
 */
package cn.zaltavo.overlay;

import cn.zaltavo.map.nearby.TaggedOverlayItem;
import cn.zaltavo.middle.nearby.bean.NearbyQuery;

public final class UserItem extends TaggedOverlayItem {

    private final String photo;
    private UserItemKind kind;

    public UserItem(NearbyQuery query) {
        super(query.center, null, null);
        // Added to tags directly, not through addTag, so the item starts as SINGLE.
        tags.add(query.userId);
        kind = UserItemKind.SINGLE;
        // MarkerLoadTask uses it as the photo path.
        photo = query.photo;
    }

    @Override
    public final void addTag(String tag) {
        super.addTag(tag);
        kind = UserItemKind.BUNDLE;
    }

    public final UserItemKind getKind() {
        return kind;
    }

    public final String getPhoto() {
        return photo;
    }
}
