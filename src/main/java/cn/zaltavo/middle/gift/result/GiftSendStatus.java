/*
 * Outcome of a gift send, with SUCCESS as its only value.
 */
package cn.zaltavo.middle.gift.result;

public enum GiftSendStatus {
    SUCCESS
}
