/*
 * Gender filter choices, each carrying a fixed integer code.
 */
package cn.zaltavo.common.datatype;

public enum GenderFilter {
    ALL(0), MALE(1), FEMALE(2);

    public final int value;

    GenderFilter(int val) {
        value = val;
    }
}
