/*
 * Only passes a FriendResult to StateItem; this subclass adds no state or behaviour.
 */
package cn.zaltavo.middle.result;

import cn.zaltavo.middle.model.FriendResult;
import cn.zaltavo.middle.model.StateItem;

public final class DeleteWrapper extends StateItem {
    public DeleteWrapper(FriendResult friendResult) {
        super(friendResult);
    }
}
