/*
 * Outcome values for replies; SUCCESS is the only constant.
 */
package cn.zaltavo.middle.result;

public enum ReplyStatus {
    SUCCESS
}
