/*
 * Immutable holder exposing one NameStatus as its public result field.
 */
package cn.zaltavo.middle.account.result;

public final class NameResultWrapper {
    public final NameStatus result;

    public NameResultWrapper(NameStatus result) {
        this.result = result;
    }

}
