/*
 * Declares no members, carrying only the public giftId and message inherited from GiftRequestBase.
 */
package cn.zaltavo.middle.gift.request;

public final class GiftRequest extends GiftRequestBase {
}
