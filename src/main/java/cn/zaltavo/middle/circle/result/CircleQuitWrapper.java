/*
 * Immutable holder exposing one CircleQuitStatus as its public result field.
 */
package cn.zaltavo.middle.circle.result;

/**
 * 退圈结果
 */
public final class CircleQuitWrapper {
    public final CircleQuitStatus result;

    public CircleQuitWrapper(CircleQuitStatus result) {
        this.result = result;
    }
}
