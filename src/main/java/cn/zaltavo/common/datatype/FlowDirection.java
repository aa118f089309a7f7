/*
 * Two flow directions: IN coded 0 and OUT coded 1.
 */
package cn.zaltavo.common.datatype;

public enum FlowDirection {
    IN(0), OUT(1);

    public final int value;

    private FlowDirection(int value) {
        this.value = value;
    }
}
