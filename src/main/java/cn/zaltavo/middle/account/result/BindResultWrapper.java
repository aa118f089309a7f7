/*
 * Immutable holder exposing one RegisterStatus as its public result field.
 */
package cn.zaltavo.middle.account.result;

public final class BindResultWrapper {
    public final RegisterStatus result;

    public BindResultWrapper(RegisterStatus result) {
        this.result = result;
    }
}
