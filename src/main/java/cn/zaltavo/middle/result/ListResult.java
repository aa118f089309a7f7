/*
 * Like FetchResult but typed to CircleItemFirst, so only that subclass can be stored in items; the
 * array is kept as passed.
 */
package cn.zaltavo.middle.result;

import cn.zaltavo.middle.circle.detail.CircleItemFirst;

public final class ListResult {
    public final ListStatus status;
    public final CircleItemFirst[] items;

    public ListResult(ListStatus listStatus, CircleItemFirst[] items) {
        this.status = listStatus;
        this.items = items;
    }
}
