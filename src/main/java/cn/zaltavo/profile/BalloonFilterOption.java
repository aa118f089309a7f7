/*
 * Balloon filter choices whose values match their declaration order, so a spinner position and an
 * ordinal name the same entry.
 */
package cn.zaltavo.profile;

public enum BalloonFilterOption {
    ALL(0), SPEAK(1), WANT(2), HAVE(3);
    private final int value;

    private BalloonFilterOption(int value) {
        this.value = value;
    }

    public static BalloonFilterOption fromValue(int value) {
        BalloonFilterOption[] array = BalloonFilterOption.values();
        for (BalloonFilterOption filter : array) {
            if (value == filter.value) {
                return filter;
            }
        }
        // Any value outside 0..3 yields null.
        return null;
    }
}
