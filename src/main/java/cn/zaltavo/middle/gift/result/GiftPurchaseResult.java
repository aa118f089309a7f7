/*
 * Immutable holder of one GiftPurchaseStatus, set once at construction.
 */
package cn.zaltavo.middle.gift.result;

public final class GiftPurchaseResult {
    public final GiftPurchaseStatus status;

    public GiftPurchaseResult(GiftPurchaseStatus status) {
        this.status = status;
    }
}
