/*
 * Immutable holder exposing one OpenIdBindStatus as its public result field.
 */
package cn.zaltavo.middle.account.result;

public final class OpenIdResultWrapper {
    public final OpenIdBindStatus result;

    public OpenIdResultWrapper(OpenIdBindStatus result) {
        this.result = result;
    }
}
