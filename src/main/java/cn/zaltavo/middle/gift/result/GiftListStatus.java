/*
 * Outcome of a gift list request, with SUCCESS as its only value.
 */
package cn.zaltavo.middle.gift.result;

public enum GiftListStatus {
    SUCCESS
}
