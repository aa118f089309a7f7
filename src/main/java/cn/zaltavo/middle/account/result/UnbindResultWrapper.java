/*
 * Immutable holder exposing one UnbindStatus as its public result field.
 */
package cn.zaltavo.middle.account.result;

public final class UnbindResultWrapper {
    public final UnbindStatus result;

    public UnbindResultWrapper(UnbindStatus result) {
        this.result = result;
    }
}
