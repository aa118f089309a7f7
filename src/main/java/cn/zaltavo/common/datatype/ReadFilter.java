/*
 * Read filters: ALL coded 0 and READ coded 1.
 */
package cn.zaltavo.common.datatype;

public enum ReadFilter {
    ALL(0), READ(1);

    public final int value;

    private ReadFilter(int value) {
        this.value = value;
    }
}
