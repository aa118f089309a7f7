/*
 * Content kinds with fixed integer codes, plus a lookup from a code back to its kind.
 */
package cn.zaltavo.common.datatype;

public enum ContentType {
    USER_FRIEND(1), USER_REGISTRATION(2), USER_CIRCLE(3), BALLOON_FRIEND(17), BALLOON_CIRCLE(
            18), BALLOON_FRIEND_CIRCLE(19), GIFT_USER(33), GIFT_ANONYMOUS(34);
    public final int value;

    ContentType(int val) {
        value = val;
    }

    /**
     * Scans every constant in turn; an unmatched code such as 4 returns null rather than throwing.
     */
    public static ContentType fromValue(int value) {
        for (ContentType contentType : values())
            if (value == contentType.value)
                return contentType;
        return null;
    }
}
