/*
 * Immutable holder of one GiftSendStatus, set once at construction.
 */
package cn.zaltavo.middle.gift.result;

public final class GiftSendResult {
    public final GiftSendStatus status;

    public GiftSendResult(GiftSendStatus status) {
        this.status = status;
    }
}
