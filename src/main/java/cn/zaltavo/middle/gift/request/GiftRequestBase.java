/*
 * Mutable base holding public giftId and message strings, extended by GiftRequest.
 */
package cn.zaltavo.middle.gift.request;

public class GiftRequestBase {
    public String giftId;
    public String message;
}
