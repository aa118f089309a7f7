/*
 * Sent-gifts outcome, SUCCESS or EMPTY, held by GiftsSentResult.status.
 */
package cn.zaltavo.middle.gift.result;

public enum GiftsSentStatus {
    SUCCESS, EMPTY
}
