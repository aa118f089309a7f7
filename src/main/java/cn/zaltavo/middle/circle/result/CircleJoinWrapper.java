/*
 * Immutable holder exposing one CircleJoinStatus as its public result field.
 */
package cn.zaltavo.middle.circle.result;

/**
 * 圈子加入结果
 */
public final class CircleJoinWrapper {
    public final CircleJoinStatus result;

    public CircleJoinWrapper(CircleJoinStatus result) {
        this.result = result;
    }
}
