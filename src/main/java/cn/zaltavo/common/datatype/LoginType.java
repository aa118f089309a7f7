/*
 * Four login methods coded 0 to 3; fromValue scans all constants and returns null when no code
 * matches.
 */
package cn.zaltavo.common.datatype;

public enum LoginType {
    NORMAL(0), WEIBO(1), QQ(2), TOKEN(3);

    public final int value;

    public static LoginType fromValue(final int value) {
        for (final LoginType loginType : values()) {
            if (value == loginType.value) {
                return loginType;
            }
        }

        return null;
    }

    private LoginType(final int value) {
        this.value = value;
    }
}
