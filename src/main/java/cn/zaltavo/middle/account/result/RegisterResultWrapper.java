/*
 * Immutable holder exposing one RegisterStatusDetail as its public result field.
 */
package cn.zaltavo.middle.account.result;

public final class RegisterResultWrapper {
    public final RegisterStatusDetail result;

    public RegisterResultWrapper(RegisterStatusDetail result) {
        this.result = result;
    }
}
