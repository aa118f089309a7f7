/*
 * Immutable carrier of one ReplyStatus outcome in a public field.
 */
package cn.zaltavo.middle.result;

public final class ReplyResult {
    public final ReplyStatus status;

    public ReplyResult(ReplyStatus replyStatus) {
        this.status = replyStatus;
    }
}
