/*
 * Pairs a FetchStatus with an array of CircleItem entries, both fixed at construction; the array
 * is stored as given.
 */
package cn.zaltavo.middle.result;

import cn.zaltavo.middle.circle.detail.CircleItem;

public final class FetchResult {
    public final FetchStatus status;
    public final CircleItem[] items;

    public FetchResult(FetchStatus fetchStatus, CircleItem[] items) {
        this.status = fetchStatus;
        this.items = items;
    }
}
