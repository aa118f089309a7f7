/*
 * Outcome values for deletes; SUCCESS is the only constant.
 */
package cn.zaltavo.middle.result;

public enum DeleteStatus {
    SUCCESS
}
