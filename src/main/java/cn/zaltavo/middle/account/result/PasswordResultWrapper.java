/*
 * Immutable holder exposing one PasswordStatus as its public result field.
 */
package cn.zaltavo.middle.account.result;

public final class PasswordResultWrapper {
    public final PasswordStatus result;

    public PasswordResultWrapper(PasswordStatus result) {
        this.result = result;
    }
}
