/*
 * Two purchase outcomes, SUCCESS or INSUFFICIENT_MONEY, held by GiftPurchaseResult.
 */
package cn.zaltavo.middle.gift.result;

public enum GiftPurchaseStatus {
    SUCCESS, INSUFFICIENT_MONEY
}
