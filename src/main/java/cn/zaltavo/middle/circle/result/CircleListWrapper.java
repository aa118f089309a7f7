/*
 * Immutable pairing of a CircleListStatus with a Circle array; the array reference is stored as
 * passed, without copying.
 */
package cn.zaltavo.middle.circle.result;

import cn.zaltavo.middle.circle.bean.Circle;

/**
 * 圈子列表结果
 */
public final class CircleListWrapper {
    public final CircleListStatus result;
    public final Circle[] circles;

    public CircleListWrapper(CircleListStatus result, Circle[] circles) {
        this.result = result;
        this.circles = circles;
    }
}
