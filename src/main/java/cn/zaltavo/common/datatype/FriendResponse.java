/*
 * Friend-request answers: ACCEPT coded 1 and REFUSE coded 2, with no zero code.
 */
package cn.zaltavo.common.datatype;

public enum FriendResponse {
    ACCEPT(1), REFUSE(2);

    public final int value;

    private FriendResponse(int value) {
        this.value = value;
    }
}
