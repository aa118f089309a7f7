/*
 * Immutable pairing of a CircleListStatus with the CircleItemSecond array it describes; both
 * fields are set once in the constructor and the array reference is stored as given.
 */
package cn.zaltavo.middle.account.result;

import cn.zaltavo.middle.circle.detail.CircleItemSecond;

public final class CircleListResultWrapper {
    public final CircleListStatus result;
    public final CircleItemSecond[] circles;

    public CircleListResultWrapper(CircleListStatus result, CircleItemSecond[] circles) {
        this.result = result;
        this.circles = circles;
    }
}
