/*
 * Mutable holder with one public text field and no behavior.
 */
package cn.zaltavo.middle.gift.request;

public final class GiftRequestDraft {
    public String text;
}
