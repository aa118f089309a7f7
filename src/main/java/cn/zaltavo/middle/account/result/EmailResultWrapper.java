/*
 * Immutable holder exposing one EmailStatus as its public result field.
 */
package cn.zaltavo.middle.account.result;

public final class EmailResultWrapper {
    public final EmailStatus result;

    public EmailResultWrapper(EmailStatus result) {
        this.result = result;
    }
}
