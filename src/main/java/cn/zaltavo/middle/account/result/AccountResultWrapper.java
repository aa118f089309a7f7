/*
 * Immutable holder exposing one AccountBindStatus as its public result field.
 */
package cn.zaltavo.middle.account.result;

public final class AccountResultWrapper {
    public final AccountBindStatus result;

    public AccountResultWrapper(AccountBindStatus result) {
        this.result = result;
    }
}
