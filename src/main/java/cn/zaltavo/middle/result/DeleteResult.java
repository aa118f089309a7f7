/*
 * Immutable carrier of one DeleteStatus outcome in a public field.
 */
package cn.zaltavo.middle.result;

public final class DeleteResult {
    public final DeleteStatus status;

    public DeleteResult(DeleteStatus deleteStatus) {
        this.status = deleteStatus;
    }
}
