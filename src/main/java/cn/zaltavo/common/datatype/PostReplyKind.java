/*
 * Two list kinds: balloons posted, coded 0, and replied, coded 1.
 */
package cn.zaltavo.common.datatype;

public enum PostReplyKind {
    POSTED(0), REPLIED(1);

    public final int value;

    private PostReplyKind(int value) {
        this.value = value;
    }
}
