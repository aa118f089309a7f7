/*
 * Enumerates four balloon filters, each tagged with integer code 0 through 3.
 */
package cn.zaltavo.common.datatype;

public enum BalloonFilter {
    ALL(0), WANT(1), HAVE(2), SPEAK(3);

    public final int value;

    private BalloonFilter(int value) {
        this.value = value;
    }
}
