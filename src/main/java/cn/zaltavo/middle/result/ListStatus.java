/*
 * Two outcomes of a list call, SUCCESS or EMPTY, carried by ListResult.
 */
package cn.zaltavo.middle.result;

public enum ListStatus {
    SUCCESS,
    EMPTY
}
