/*
 * Marital statuses with integer codes and display labels, plus a lookup from a code back to its
 * constant.
 */
package cn.zaltavo.common.datatype;

public enum MaritalStatus {
    SECRET(0, "保密"), SINGLE(1, "单身"), LOVE(2, "恋爱"), MARRIED(3, "已婚");

    public final int value;

    public final String label;

    private MaritalStatus(int val, String label) {
        value = val;
        this.label = label;
    }

    /**
     * Checks all four constants; a code outside 0 to 3 yields null.
     */
    public static MaritalStatus fromValue(int value) {
        for (MaritalStatus maritalStatus : values())
            if (value == maritalStatus.value)
                return maritalStatus;
        return null;
    }
}
