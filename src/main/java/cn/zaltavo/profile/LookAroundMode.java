/*
 * Names the four look-around views by the two-bit view flag value: bit 1 means map and bit 2 means
 * users, while values outside 0..3 give null.
 */
package cn.zaltavo.profile;

enum LookAroundMode {
    BALLOON_LIST(0), BALLOON_MAP(1), USER_LIST(2), USER_MAP(3);
    private final int value;

    private LookAroundMode(int value) {
        this.value = value;
    }

    public static LookAroundMode fromValue(int value) {
        LookAroundMode[] array = LookAroundMode.values();
        for (LookAroundMode mode : array) {
            if (value == mode.value) {
                return mode;
            }
        }
        return null;
    }
}
