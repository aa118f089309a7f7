/*
 * Six object kinds, from balloon through money, coded 0 to 5.
 */
package cn.zaltavo.common.datatype;

public enum ObjectKind {
    BALLOON(0), USER(1), PHOTO(2), GIFT(3), BADGE(4), MONEY(5);

    public final int value;

    private ObjectKind(int value) {
        this.value = value;
    }
}
