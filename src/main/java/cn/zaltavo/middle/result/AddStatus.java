/*
 * Four possible outcomes of an add request, carried by AddResult.
 */
package cn.zaltavo.middle.result;

public enum AddStatus {
    SUCCESS,
    ALREADY,
    MESSAGE,
    BLACKLIST
}
