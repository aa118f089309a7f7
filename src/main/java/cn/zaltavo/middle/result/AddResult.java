/*
 * Immutable carrier of one AddStatus outcome, held in a public final field.
 */
package cn.zaltavo.middle.result;

public final class AddResult {
    public final AddStatus status;

    public AddResult(AddStatus addStatus) {
        this.status = addStatus;
    }
}
