/*
 * Map item for one balloon or a merged group; the first added tag turns it into a BUNDLE.
 */
package cn.zaltavo.overlay;

import cn.zaltavo.map.nearby.TaggedOverlayItem;
import cn.zaltavo.middle.balloon.bean.BalloonBriefBean;

public final class BalloonItem extends TaggedOverlayItem {

    private BalloonKind kind;

    final boolean isPrivate;

    public BalloonItem(BalloonBriefBean balloon) {
        super(balloon.location, balloon.author, balloon.content);
        // Added to tags directly, not through addTag, so the kind stays the balloon's own type.
        tags.add(balloon.id);
        isPrivate = balloon.isPrivate;
        kind = BalloonKind.valueOf(balloon.type.name());
    }

    @Override
    public final void addTag(String tag) {
        super.addTag(tag);
        kind = BalloonKind.BUNDLE;
    }

    public final BalloonKind getKind() {
        return kind;
    }
}
