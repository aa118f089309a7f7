/*
 * Four friendship states with codes 0 to 3; fromValue maps a code back by a linear scan and
 * returns null for any other code.
 */
package cn.zaltavo.common.datatype;

public enum FriendStatus {
    NOT(0), WAIT(1), FRIEND(2), BLACKLIST(3);

    public final int value;

    public static FriendStatus fromValue(int value) {
        for (FriendStatus level : values()) {
            if (value == level.value) {
                return level;
            }
        }

        return null;
    }

    private FriendStatus(int value) {
        this.value = value;
    }
}
