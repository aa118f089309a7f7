/*
 * User filter choices whose values equal their declaration order, matching the user filter spinner
 * positions.
 */
package cn.zaltavo.profile;

public enum UserFilter {
    ALL(0), MALE(1), FEMALE(2);
    private final int value;

    private UserFilter(int value) {
        this.value = value;
    }

    public static UserFilter fromValue(int value) {
        UserFilter[] array = UserFilter.values();
        for (UserFilter filter : array) {
            if (value == filter.value) {
                return filter;
            }
        }
        // Values outside 0..2 give null.
        return null;
    }
}
