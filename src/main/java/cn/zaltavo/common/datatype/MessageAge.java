/*
 * Message age flag: NEW coded 0 and OLD coded 1.
 */
package cn.zaltavo.common.datatype;

public enum MessageAge {
    NEW(0), OLD(1);

    public final int value;

    private MessageAge(int value) {
        this.value = value;
    }
}
