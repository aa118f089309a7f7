/*
 * Immutable holder exposing one CircleAddStatus as its public result field.
 */
package cn.zaltavo.middle.circle.result;

/**
 * 圈子添加结果
 */
public final class CircleResultWrapper {
    public final CircleAddStatus result;

    public CircleResultWrapper(CircleAddStatus result) {
        this.result = result;
    }
}
