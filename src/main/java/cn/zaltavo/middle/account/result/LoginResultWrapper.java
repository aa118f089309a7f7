/*
 * Immutable holder exposing one BindStatus as its public result field.
 */
package cn.zaltavo.middle.account.result;

public final class LoginResultWrapper {
    public final BindStatus result;

    public LoginResultWrapper(BindStatus result) {
        this.result = result;
    }
}
