/*
 * Two message directions, receive and send, coded 0 and 1.
 */
package cn.zaltavo.common.datatype;

public enum Direction {
    RECEIVE(0), SEND(1);

    public final int value;

    private Direction(int value) {
        this.value = value;
    }
}
