/*
 * Two target kinds, balloon and user, coded 0 and 1; fromValue returns null for any other code.
 */
package cn.zaltavo.common.datatype;

public enum TargetType {
    BALLOON(0), USER(1);

    public final int value;

    public static TargetType fromValue(final int value) {
        for (final TargetType targetType : values()) {
            if (value == targetType.value) {
                return targetType;
            }
        }

        return null;
    }

    private TargetType(final int value) {
        this.value = value;
    }
}
