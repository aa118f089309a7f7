/*
 * Genders with integer codes and display labels; fromValue maps a code back to its constant.
 */
package cn.zaltavo.common.datatype;

public enum Gender {
    MALE(0, "男"), FEMALE(1, "女"), UNKNOWN(-1, "未设定");

    public final int value;
    public final String label;

    private Gender(int val, String label) {
        value = val;
        this.label = label;
    }

    /**
     * Any code other than 0, 1 or -1 returns null.
     */
    public static Gender fromValue(int value) {
        for (Gender gender : values())
            if (value == gender.value)
                return gender;
        return null;
    }
}
